package common;

/**
 * One tick position of a slider's thumb track.
 */
public class SliderTick {
    int yt;	// top of thumb tick
    int yb;	// bottom of thumb tick
    int x;	//		    X position of thumb
    int no;	//  ordinal number of thumb
    SliderTick( int yt, int yb, int x, int no ) { this.yt=yt; this.yb=yb; this.x=x; this.no = no; }
}
