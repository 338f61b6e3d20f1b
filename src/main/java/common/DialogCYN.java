package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*  Класс организует вызов диалогового окна Warning
*  с пояснительным текстовым заголовком и тремя кнопками
*  : Yes, No, Cancel
*  Возвращает answer
*/

public class DialogCYN extends KeyDialog implements ActionListener{

  Button buttonYes= null, buttonNo= null, buttonCancel;
  Label labelQuestion;

 /**
    Конструктор -контруктор класса повторяющий  конструктор
    модального диалогового окна владельца.
    Constructs a modal dialog owned by the given frame.
    frame - the owner of the dialog
  */
   public DialogCYN(Frame frame) {
     // The dialog is modal, so setVisible(true) blocks the caller until a button hides it and
     // answer has been set.
     super(frame, true);
     setSize(360,108);
     setVisible(false);
	     labelQuestion = new Label();
	     // Positions are offset by the insets because the panel uses absolute coordinates.
	     labelQuestion.setBounds(14+getInsets().left,
	     18+getInsets().top,350,20);
	     labelQuestion.setFont(new Font("Dialog",Font.PLAIN,16));
	     panel.add(labelQuestion);
             buttonYes= new Button(" Yes ");
	     buttonYes.setBounds(16+getInsets().left,
	     66+getInsets().top, 96, 26);
             buttonYes.setBackground(getBackground());
             buttonYes.addActionListener(this);
             panel.add(buttonYes);
             buttonCancel= new Button("Cancel");
	     buttonCancel.setBounds(128+getInsets().left,
	     66+getInsets().top,96, 26);
             buttonCancel.setBackground(getBackground());
             buttonCancel.addActionListener(this);
	     panel.add(buttonCancel);
	    buttonNo= new Button("  No  ");
	     buttonNo.setBounds(240+getInsets().left,
	     66+getInsets().top,96, 26);
             buttonNo.setBackground(getBackground());
             buttonNo.addActionListener(this);
	     panel.add(buttonNo);
             // Key listeners on the buttons forward keystrokes to this dialog while a button has
             // focus.
             buttonCancel.addKeyListener(this);
             buttonNo.addKeyListener(this);
             buttonYes.addKeyListener(this);
	     setTitle(" Warning");
   }

 /**
    Конструктор вызывает конструктор диалогового окна конструктор
     и устанавливает начальный текст вопроса.
                 */
   public DialogCYN(Frame parent, String msg) {
    this(parent);
    labelQuestion.setText(msg);
   }
  /**	***************************
      Прием сигналов от кнопок диалога
    Если - в ответе на вопрос нажата cancel - устанавливается
     индексируемая переменная ответа - 2, если no - 0 , yes - 1.
			  */
     public void actionPerformed(ActionEvent ae) {
       Object  source=ae.getSource();
       // The answer codes are 1 for Yes, 0 for No and 2 for Cancel; callers such as Deleter treat
       // anything but 1 as refusal.
       if (source==buttonNo) {answer=NO; setVisible(false); }
       else if(source==buttonYes) {answer=YES;setVisible(false); }
       else if(source==buttonCancel){answer=CANCEL; setVisible(false); }

  }
 }
