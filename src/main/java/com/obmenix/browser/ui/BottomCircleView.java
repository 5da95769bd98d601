/*
 * Builds an expandable round bar in which a roll button and a control button toggle five buttons
 * between hidden and shown. The five buttons slide with translate animations while the roll button
 * spins a full turn. Both constructors inflate the layout and start collapsed. Clicks reach a
 * BarActionListener as codes: -1 on expand, -2 on collapse, and 0 to 4 for buttons one to five.
 * The expanded flag is the only toggle state, and setButtonBackgrounds reads it to pick the roll
 * button image.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yinsiliulanqi.R;

public class BottomCircleView extends RelativeLayout implements View.OnClickListener{
	
	private TranslateAnimation buttonOneHideAnim,buttonTwoHideAnim,buttonThreeHideAnim,buttonFourHideAnim,buttonFiveHideAnim;
	private TranslateAnimation buttonOneShowAnim,buttonTwoShowAnim,buttonThreeShowAnim,buttonFourShowAnim,buttonFiveShowAnim;
	private RotateAnimation rollOpenAnim,rollCloseAnim;	
	boolean expanded = false;
	
	private Button buttonTwo, buttonOne,buttonFive,buttonThree;
	Button rollButton;
	
	/**
	 * These fields are package-private, so classes in this package can read them. They hold the
	 * roll image for each state and are set by setButtonBackgrounds.
	 */
	int rollBackgroundExpanded,rollBackgroundCollapsed;
	private Context context;
	private BarActionListener listener;
	private View buttonFour;
	private Button controlButton;
	
	/**
	 * Buttons four and five move only under layout type 1, and initViews sets it to 1.
	 */
	private int layoutType ;
	
	public BottomCircleView(Context context) {
		super(context);
		this.context = context;
	
		initViews();
		collapseButtons();
	}
	public BottomCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		collapseButtons();
	}
		
	private void initViews(){
		layoutType = 1;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with no parent drops the root's XML layout params, so full width and wrapped
		// height are set here before the view is added.
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.bottom_circle_browser_view, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		// Clearing first keeps a single inflated child even if this method runs again.
		removeAllViews();
		addView(layout);
		
		buttonOne = (Button)(layout.findViewById(R.id.btone));
		buttonOne.setOnClickListener(this);
		
		// Each button gets a pair of 200 ms translations: one moves it from its place by an (x, y)
		// offset and the other moves it from that offset back. The offsets form a mirrored fan:
		// one (80, 10), two (40, 55), three (0, 75), four (-40, 55), five (-80, 10).
		buttonOneShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 80, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10);
	    buttonOneShowAnim.setDuration(200);
	    buttonOneHideAnim = new TranslateAnimation(Animation.ABSOLUTE, 80, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 0);
	    buttonOneHideAnim.setDuration(200);
	    
	    buttonTwo = (Button)(layout.findViewById(R.id.bt2));
	    buttonTwo.setOnClickListener(this);
	    
	    buttonTwoShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 40, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 55);
	    buttonTwoShowAnim.setDuration(200);
	    buttonTwoHideAnim = new TranslateAnimation(Animation.ABSOLUTE, 40, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 55, Animation.ABSOLUTE, 0);
	    buttonTwoHideAnim.setDuration(200);
	    
	    buttonThree = (Button)(layout.findViewById(R.id.bt3));
	    buttonThree.setOnClickListener(this);
	    
	    buttonThreeShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 75);
	    buttonThreeShowAnim.setDuration(200);
	    buttonThreeHideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 75, Animation.ABSOLUTE, 0);
	    buttonThreeHideAnim.setDuration(200);
	    
	    // buttonFour is kept as a plain View, which is enough for the calls made on it here.
	    buttonFour = layout.findViewById(R.id.bt4);
	    buttonFour.setOnClickListener(this);
	    
	    buttonFourShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -40, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 55);
	    buttonFourShowAnim.setDuration(200);
	    buttonFourHideAnim = new TranslateAnimation(Animation.ABSOLUTE, -40, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 55, Animation.ABSOLUTE, 0);
	    buttonFourHideAnim.setDuration(200);
	    
	    buttonFive = (Button)(layout.findViewById(R.id.bt5));
	    buttonFive.setOnClickListener(this);
	    
	    buttonFiveShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -80, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10);
	    buttonFiveShowAnim.setDuration(200);
	    buttonFiveHideAnim = new TranslateAnimation(Animation.ABSOLUTE, -80, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 0);
	    buttonFiveHideAnim.setDuration(200);
	    
	    controlButton = (Button)(layout.findViewById(R.id.control_bt));
	    controlButton.setOnClickListener(this);
	    
	    rollButton = (Button)(layout.findViewById(R.id.roll_bt));
	    rollButton.setOnClickListener(this);
	    
	    // Both rotations turn a full circle about the button's centre in 300 ms at constant speed,
	    // clockwise to open and counter-clockwise to close. Both report to animationListener.
	    rollOpenAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    rollOpenAnim.setDuration(300);
	    LinearInterpolator lin = new LinearInterpolator();
	    rollOpenAnim.setInterpolator(lin);
	    rollOpenAnim.setAnimationListener(animationListener);
	    
	    rollCloseAnim = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    rollCloseAnim.setDuration(300);
	    rollCloseAnim.setInterpolator(lin);
	    rollCloseAnim.setAnimationListener(animationListener);
	}
	
	/**
	 * Collapsing starts each button's translation from its place to its offset (the fields named
	 * ShowAnim) and then sets the button GONE. Expanding in onClick uses the opposite fields.
	 */
	private void collapseButtons(){
		expanded = false;
	    rollButton.startAnimation(rollCloseAnim);
		buttonTwo.startAnimation(buttonTwoShowAnim);
        buttonTwo.setVisibility(View.GONE);
        buttonOne.startAnimation(buttonOneShowAnim);
        buttonOne.setVisibility(View.GONE);
        buttonThree.startAnimation(buttonThreeShowAnim);
        buttonThree.setVisibility(View.GONE);
        if(layoutType == 1){
        	buttonFour.startAnimation(buttonFourShowAnim);
            buttonFour.setVisibility(View.GONE);
            buttonFive.startAnimation(buttonFiveShowAnim);
            buttonFive.setVisibility(View.GONE);
        }
	}
	
	public final void setListener(BarActionListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Only indexes 8 to 15 are read, so the array needs at least 16 entries. Index 8 is the
	 * control button, 9 and 10 are the collapsed and expanded roll images, and 11 to 15 are
	 * buttons one to five.
	 */
	public final void setButtonBackgrounds(int[] backgrounds)
	{
		buttonOne.setBackgroundResource(backgrounds[11]);
		buttonTwo.setBackgroundResource(backgrounds[12]);
		buttonThree.setBackgroundResource(backgrounds[13]);
		buttonFour.setBackgroundResource(backgrounds[14]);
		buttonFive.setBackgroundResource(backgrounds[15]);
		controlButton.setBackgroundResource(backgrounds[8]);
		rollBackgroundCollapsed = backgrounds[9];
		rollBackgroundExpanded = backgrounds[10];
		// The roll image follows the current expanded state, so calling this while the bar is open
		// keeps the expanded image.
		rollButton.setBackgroundResource(expanded ? rollBackgroundExpanded : rollBackgroundCollapsed);
	}

	public void onClick(View view) {
	    if(view == controlButton || view==rollButton)
	    {
	        if(!expanded)
	        {
	            // The flag flips before the animations start, so a second tap during the 300 ms
	            // spin collapses the bar again.
	            expanded = true;
            	rollButton.startAnimation(rollOpenAnim);
	            buttonTwo.startAnimation(buttonTwoHideAnim);
	            buttonTwo.setVisibility(View.VISIBLE);
	            buttonOne.startAnimation(buttonOneHideAnim);
	            buttonOne.setVisibility(View.VISIBLE);
	            buttonThree.startAnimation(buttonThreeHideAnim);
	            buttonThree.setVisibility(View.VISIBLE);
	            if(layoutType == 1){
		            buttonFour.startAnimation(buttonFourHideAnim);
		            buttonFour.setVisibility(View.VISIBLE);
		            buttonFive.startAnimation(buttonFiveHideAnim);
		            buttonFive.setVisibility(View.VISIBLE);
	            }
	            listener.onAction(-1);
	        } else
	        {
	            collapseButtons();
	            listener.onAction(-2);
	        }
	    } else
	    {
	        // Each slide-out button reports its position, buttonOne 0 through buttonFive 4, and
	        // nothing is sent while no listener is set.
	        if(view == buttonOne)
	        {
	            if(listener != null)
	            	listener.onAction(0);
	        } else
	        if(view == buttonTwo)
	        {
	            if(listener != null)
	                listener.onAction(1);
	        } else
	        if(view == buttonThree)
	        {
	            if(listener != null)
	                listener.onAction(2);
	        } else
	        if(view == buttonFour)
	        {
	            if(listener != null)
	                listener.onAction(3);
	        } else
	        if(view == buttonFive)
	        {
	            if(listener != null)
	                listener.onAction(4);
	        }
	    }
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it to the two rotations, even though it is declared last.
	 */
	private Animation.AnimationListener animationListener = new CircleAnimationListener(this);
	   
}
