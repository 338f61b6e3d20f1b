package common;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * DProperties manages a list of KEY=VALUE pairs where KEY and VALUE
 * are arbitrary strings. This class can be used for handling user
 * options and input parameters in application development.
 */
public class DProperties{
	/**
	 * keys and values are parallel: entry i of one belongs to entry i of the other.
	 */
	VectorString keys;
	VectorString values;

	public DProperties(int size){
		keys = new VectorString(size);
		values = new VectorString(size);
	}

	public DProperties(){
	    this(64);
	}

	/**
	* Prints keys and values
	*/
	public void list(PrintStream out){
		for(int i=0;i<keys.size();i++)
			out.println(keys.elementAt(i)+"="+values.elementAt(i));
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public String getProperty(String key,String defaultValue){
		int index = keys.indexOf(key);
		if(index == -1){
			return defaultValue;
		}
		return values.elementAt(index);
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public String get(String key,String defaultValue){
	    // The literal string "null" as a default means a real null.
	    if (defaultValue.equals("null")) defaultValue=null;
		return getProperty(key,defaultValue);
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public int get(String key,int defaultValue){
        int result;
		try{
		    // A stored value that is not a number yields 0, not the default.
		    result = Integer.valueOf(get(key,String.valueOf(defaultValue)));
		} catch(NumberFormatException nfe){
			result = 0;
		}
		return result;
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public boolean get(String key,boolean defaultValue){
        boolean result;
		try{
		    // Any value other than "true" (ignoring case), including null, gives false.
		    result = Boolean.valueOf(get(key,String.valueOf(defaultValue)));
		} catch(NumberFormatException nfe){
			result = false;
		}
		return result;
	}

	/**
	 * Return the values for this key as a list of tokens.
	 * This method assumes that the list of values appears
	 * as one line with MULTIPLE values. The values
	 * are separated by any combination of spaces, commas,
	 * colons, tabs, carriage returns.
     * if key exists it will always have size=numberOfTokens
	 * @param key  The key to search for
	 * @param defaultFirst first default value to return if key not found
	 * @param defaultSecond second default value to return if key not found
	 * @return VectorString of tokens representing all values
	 */
	public VectorString get(String key,String defaultFirst,String defaultSecond){
		VectorString result = new VectorString(3);
		int index = keys.indexOf(key);
		if(index == -1){
		    // When the key is missing, only the non-null defaults are returned, so the result may
		    // be empty.
		    if (defaultFirst != null) result.addElement(defaultFirst);
		    if (defaultSecond != null) result.addElement(defaultSecond);
		    return result;
		}
		// A key put with no value has no tokens.
		if (values.elementAt(index) == null) return result;
		// Splits on spaces, commas, colons, tabs and line breaks. For example, "a, b:c" gives
		// three tokens.
		StringTokenizer st = new StringTokenizer(values.elementAt(index)," ,:\t\n\r",false);
		st.countTokens();
		while (st.hasMoreTokens()) result.addElement(st.nextToken());
		return result;
	}

	/**
	 * Makes the decimal String representation of a Color's RGB value.
	 */
	public static String colorToString(Color c){
		// getRGB includes alpha, so opaque colours give negative numbers. For example, white gives
		// "-1".
		return (Integer.toString(c.getRGB()));
	}

	/**
	 * Turns a String created by a Color into a Color.
	 */
	public static Color stringToColor(String s){
		// Colour names known to ColorList are tried before decimal values.
		int index = ColorList.getIndex(s);
		if (index == -1)	{
			try{
				//use decimal value
				int ival = Integer.valueOf(s);
				// The masks drop alpha. For example, "-1" gives 255, 255, 255.
				return new Color((ival>>16)&255,(ival>>8)&255,ival&255);
			} catch (Exception ex){
				ex.printStackTrace();
				return (Color.lightGray);
			}
		}
		return ColorList.getColor(index);
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public String get(String key,Color defaultValue){
		return get(key,colorToString(defaultValue));
	}

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultValue value to return if key not found
	 */
	public String get(String key, SystemColor defaultValue){
          return get(key,colorToString(defaultValue));
    }

	/**
	 * Returns the value for this key.
	 * If the item is not found, the default value is returned.
	 * @param key The key to search for
	 * @param defaultvalue style object that supplies all default values
	 */
	public String get(String key, Style defaultvalue){
        return get(key, defaultvalue.getString());
	}

	public void putItem(String s){
		// Lines with no '=' or starting with '=' are ignored. The value is everything after the
		// first '='.
		int idx = s.indexOf("=");
		if (idx > 0){
			String key = s.substring(0, idx);
			String value = s.substring(idx+1,s.length());
			if (key != null){
				keys.addElement(key);
				if (value == null) value = "";
				values.addElement(value);
			}
		}
	}

	public int load(String path,String fileName){
		String fullPath = Path.merge(path,fileName);
		int count = 0;
		try{
			FileReader fr = new FileReader(fullPath);
			BufferedReader br = new BufferedReader(fr);
			String s = "";
			while (s != null){
				try{
					s = br.readLine();
					if (s != null){
					    // Lines starting with '#' are comments. The count also includes lines that
					    // putItem ignores.
					    if (!s.startsWith("#")){
                      		putItem(s);
						    count++;
						}
					}
				}catch (IOException ie){
					s = null;
				}
			}
			try{br.close();}catch(IOException ex){}
		}catch (FileNotFoundException fe){
			System.out.println(fullPath + " not found");
		}
		return count;
	}

	/**
	* This value has no value associated with it
	*/
	public void put(String key){
		// This is saved as a bare key with no '='. On reload, putItem drops such a line.
		keys.addElement(key);
		values.addElement((String)null);
	}

	/**
	 * Appends without replacing, so a repeated key adds a second entry and lookups return the
	 * first one.
	 */
	public void put(String key,String value){
		keys.addElement(key);
		values.addElement(value);
	}

	public void put(String key,int value){
		put(key,(new Integer(value)).toString());
	}

	public void put(String key,boolean value){
		put(key,(new Boolean(value)).toString());
	}

	public void put(String key,Style value){
		put(key,value.getString());
	}

	public void put(String key,Color value){
		put(key,colorToString(value));
	}

	public int save(String path,String fileName){
		int count = 0;
		String fullPath = Path.merge(path,fileName);
		try{
			FileWriter fw = new FileWriter(fullPath);
			BufferedWriter bw = new BufferedWriter(fw);
			String s;
			int size = keys.size();
			for(int i=0;i<size;i++){
				s=keys.elementAt(i);
				String value = values.elementAt(i);
				// A null value is written as the key alone.
				if (value != null) s += "=" + value;
				bw.write(s,0,s.length());
				bw.newLine();
				count++;
			}
			bw.close();
		}catch (IOException ie){
			System.out.println("Error writing " + fullPath);
		}
		return count;
	}

	static public boolean delete(String path,String fileName){
		return (new File(path,fileName)).delete();
    }
}
