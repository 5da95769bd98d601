/*
 * A browser WebView that applies its own settings at construction and layers a JavaScript-driven
 * text selection system over the page. A long press reads the WebView's hit-test result and builds
 * a popup menu for links, images, phone numbers, mail addresses or plain page areas. Selection
 * starts when Java injects a highlight style and a selection script read from assets, and the
 * page's results arrive through onSelectionChanged. That method converts page coordinates to view
 * pixels and drives the drag handles through posted Handler messages. Handle drags flow back
 * through updateHandlePositions, which converts handle pixels to page coordinates and calls the
 * script. onTouchEvent records the last press point in page units for startSelectionAtTouch and
 * sets the moved flag that decides whether a release ends the selection.
 */
package com.obmenix.browser.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;
import com.obmenix.browser.menu.PopupMenu;
import com.obmenix.browser.menu.TouchListener;
import com.obmenix.browser.webview.drag.DragHelper;
import com.obmenix.browser.webview.drag.DragLayer;
import com.obmenix.browser.webview.drag.MyAbsoluteLayout;
import com.obmenix.browser.webview.drag.SelectionCallback;
import com.yinsiliulanqi.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class ApcWebView extends WebView
  implements View.OnLongClickListener, TouchListener, SelectionCallback, WebViewCallback
{
  /**
   * Selection handles inflated from the drag layer; their tags 0 and 1 are the same values
   * activeHandle is compared against in updateHandlePositions.
   */
  ImageView startHandle;
  ImageView endHandle;
  /**
   * Overlay that hosts the handles; it counts as shown only while it has a parent view, which is
   * what isDragLayerShown checks.
   */
  DragLayer dragLayer;
  DragHelper dragHelper;
  Handler searchHandler;
  /**
   * -1 after init; 0 or 1 selects whether updateHandlePositions sends the start or the end
   * position to the page script, and any other value sends nothing.
   */
  int activeHandle;
  /**
   * Set false at init and true on every up or cancel event.
   */
  public boolean touchReleased;
  /**
   * True once the current gesture has drifted more than 10 page units in total, or once
   * startSelectionAtTouch began a selection; a release with it still false ends the selection, and
   * the flag is then cleared.
   */
  boolean moved;
  protected TextSelectionJavascriptInterface selectionBridge;
  Context context;
  /**
   * Fallback long-press timer used only below GINGERBREAD_MR1: the task is posted 1000 ms after a
   * press and removed on release, on drift past 10 dp, or when onLongClick fires.
   */
  private Handler longPressHandler = new Handler();
  Runnable longPressTask = new WebViewRunnable(this);
  /**
   * Selection rectangle in view pixels from the last onSelectionChanged; null until then and after
   * clearSelectionBounds.
   */
  Rect selectionBounds = null;
  protected boolean selectionPending = false;
  /**
   * Running movement of the current gesture in page units (dp divided by the scale term), reset on
   * release; a magnitude beyond 10 sets moved.
   */
  private float totalDy;
  private float totalDx;
  /**
   * Last touch point in page units, which startSelectionAtTouch passes to the selection script;
   * touchDownX and touchDownY keep the raw pixel press point, used for menu placement and the
   * scroll thresholds.
   */
  private float lastX;
  private float touchDownY;
  private float touchDownX;
  private float lastY;
  /**
   * Created in initWebView and only sent empty or simple messages, so the work they start runs
   * later on their looper rather than inside the calling method.
   */
  private Handler startHandler;
  private Handler endHandler;
  private Handler updateHandler;
  private Handler showMenuHandler;
  PopupMenu selectionMenu;
  private PopupMenu contextMenu;
  private MenuItemListener menuListener;
  private OnScrollChangedListener sizeListener;
  private GestureListener touchListener;

  /**
   * Guards the page touchstart listener so it is injected on the first press only; nothing in this
   * class clears it, so the script is sent at most once per view instance.
   */
  private boolean injectedTouchScript;
  

	private final int modeNone = 0;
    private final int modeSelect = 1;
    /**
     * Starts null and is replaced by an empty Region in initWebView.
     */
    protected Region selectionRegion;
    /**
     * Start info and text of the latest selection as reported to onSelectionChanged; both begin
     * empty.
     */
    protected String startId;
    protected String selectedText;
    protected boolean ready;
    /**
     * Page content width in pixels, set from a dp width by onContentWidthChanged; 0 until
     * reported.
     */
    protected int contentWidth;
    /**
     * True between beginSelection and endSelection; makes isTouchBlocked report true and tells
     * endSelectionIfActive there is something to end.
     */
    private boolean selectionShown;
  
  public ApcWebView(Context context, AttributeSet attr)
  {
    super(context, attr);
	this.selectionRegion= null;
	this.startId = "";
	this.selectedText = "";
	this.ready = false;
	this.contentWidth=0;
    // context must be assigned before initWebView, which uses it for the storage paths, the layout
    // inflater and the JavaScript bridge.
    this.context=context;
    initWebView();
  }

  /**
   * Same initialisation as the AttributeSet constructor, for views built in code.
   */
  public ApcWebView(Context context) {
    super(context);
    this.selectionRegion= null;
	this.startId = "";
	this.selectedText = "";
	this.ready = false;
	this.contentWidth=0;
    this.context=context;
    initWebView();
  }
  
  /**
   * Uses densityDpi / 160, so on a 320 dpi screen 10 dp becomes 20 px; the display metrics are
   * looked up on every call.
   */
  public static float dpToPx(float size, Context context) {
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return metrics.densityDpi / 160f * size;
  }

  /**
   * Inverse of dpToPx: at 480 dpi, 30 px gives 30 / 3 = 10 dp.
   */
  private static float pxToDp(float size, Context context) {
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return size / (metrics.densityDpi / 160f);
  }
  
  
  /**
   * Configures settings, wires the selection bridge and drag layer, and creates the handlers; both
   * constructors call it exactly once.
   */
  private void initWebView() {
    this.setLongClickable(true);
    this.setOnLongClickListener(this);
    WebSettings webSettings = getSettings();
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    
    webSettings.setBuiltInZoomControls(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);

    webSettings.setSupportMultipleWindows(false);

    // Wide viewport plus overview mode makes pages open zoomed out to fit their width.
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    
    
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setGeolocationEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    // Cache, database and geolocation stores live in private app directories that getDir creates
    // on demand; the app cache is capped at 8388608 bytes, which is 8 MiB.
    webSettings.setAppCachePath(this.context
      .getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
    webSettings.setAppCacheMaxSize(8388608L);
    webSettings.setDatabasePath(this.context.getApplicationContext()
      .getDir("databases", Context.MODE_PRIVATE).getPath());
    webSettings.setGeolocationDatabasePath(this.context
      .getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    
    if (AppConfig.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
    	webSettings.setDisplayZoomControls(false);
    	webSettings.setEnableSmoothTransition(true);
  	
    } else if (!Build.MODEL.toLowerCase().contains("mt870")) {
    	// 隐藏自带的ZoomControls
	    	try {  
	
	            // Reflection on a private field; any failure is caught and printed or ignored,
	            // leaving the default controller in place.
	            Field zoomButtonsField = WebView.class.getDeclaredField("mZoomButtonsController");  
	            zoomButtonsField.setAccessible(true);  
	            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this);  
	            zoomButtonsController.getZoomControls().setVisibility(View.GONE);  
	            try {  
	                zoomButtonsField.set(this, zoomButtonsController);  
	            } catch (IllegalArgumentException e) {  
	                e.printStackTrace();  
	            } catch (IllegalAccessException e) {  
	                e.printStackTrace();  
	            }  
	        } catch (SecurityException e) {  
	            e.printStackTrace();  
	        } catch (NoSuchFieldException e) {  
	            e.printStackTrace();  
	        }  catch (Exception e){
	        	
	        }
    }
    
    
    // Registered before any page loads, so scripts injected later can reach the bridge under the
    // name it reports.
    this.selectionBridge = new TextSelectionJavascriptInterface(this.context, this);
    addJavascriptInterface(this.selectionBridge, this.selectionBridge.getInterfaceName());
    

    LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so isDragLayerShown stays false until something adds the layer to a
    // view tree.
    this.dragLayer = ((DragLayer)layoutInflater.inflate(R.layout.selection_drag_layer, null));
    // Helper, layer and this view are linked both ways: the helper reports drags to this
    // SelectionCallback and knows its layer, and the layer knows the helper.
    this.dragHelper = new DragHelper(this.context);
    this.dragHelper.setDragCallback(this);
    this.dragHelper.setDragLayer(this.dragLayer);
    this.dragLayer.setDragHelper(this.dragHelper);

    this.startHandle = ((ImageView)this.dragLayer.findViewById(R.id.startHandle));
    this.startHandle.setTag(0);
    this.endHandle = ((ImageView)this.dragLayer.findViewById(R.id.endHandle));
    this.endHandle.setTag(1);

    // One listener instance serves both handles; the handle tags tell them apart.
    TagTouchListener tagTouchListener = new TagTouchListener(this);
    this.startHandle.setOnTouchListener(tagTouchListener);
    this.endHandle.setOnTouchListener(tagTouchListener);
    
    
    Region region = new Region();
	region.setEmpty();
	this.selectionRegion = region;
	
	
	// Built on the constructing thread, so their messages run on that thread's looper.
	this.startHandler = new ViewHeightHandler(this);
	this.updateHandler = new SelectionHandleHandler(this);
	this.endHandler = new SelectionClearHandler(this);
	this.showMenuHandler = new SelectionMenuHandler(this);
	this.searchHandler = new SearchHandler(this);
	// -1 means no handle is being dragged, so updateHandlePositions sends nothing until one is
	// chosen.
	this.activeHandle = -1;
	this.moved = false;
	this.totalDy = 0F;
	this.lastY = 0F;
	this.totalDx = 0F;
	this.lastX = 0F;
	this.touchReleased = false;
	
  }

  public final boolean canScrollLeft()
  {
    return getScrollX() > 0;
  }

  /**
   * Takes the right edge as scroll offset plus AppConfig.screenWidth, not the view's own width;
   * e.g. scroll 500 plus width 720 gives 1220, which is less than a range of 1500, so there is
   * more content to the right.
   */
  public final boolean canScrollRight() {
    return getScrollX() + AppConfig.screenWidth < computeHorizontalScrollRange();
  }

  /**
   * Calls a public no-argument WebView method by name through reflection, so a missing method only
   * produces a log entry; lookup and access failures are logged at info level, failures thrown
   * inside the method at debug level.
   */
  private void invokeWebViewMethod(String methodName)
  {
    try
    {
      WebView.class.getMethod(methodName, new Class[0]).invoke(this, new Object[0]);
      return;
    }
    catch (NoSuchMethodException e)
    {
      Log.i("No such method: " + methodName, e.toString());
      return;
    }
    catch (IllegalAccessException e)
    {
      Log.i("Illegal Access: " + methodName, e.toString());
      return;
    }
    catch (InvocationTargetException e)
    {
      Log.d("Invocation Target Exception: " + methodName, e.toString());
    }
  }
  
  private boolean isDragLayerShown()
  {
    return this.dragLayer.getParent() != null;
  }
  

  /**
   * The flag is set before posting, so isTouchBlocked reports true at once even though the
   * handler's work runs later.
   */
  private void beginSelection()
  {
    this.selectionShown = true;
    this.startHandler.sendEmptyMessage(0);
  }
  

  /**
   * The handle refresh runs later on the handler's looper, after the caller has returned.
   */
  final void scheduleHandleUpdate()
  {
    this.updateHandler.sendEmptyMessage(0);
  }

  /**
   * Clears the flag, then posts the clear message; the message is posted even when nothing is
   * shown, which happens on every release that did not move.
   */
  private void endSelection()
  {
    this.selectionShown = false;
    this.endHandler.sendEmptyMessage(0);
  }

  @Override
  public final void clearSelectionPending()
  {
    this.selectionPending = false;
  }

  @Override
  public void loadUrl(String url) {
    super.loadUrl(url);
  }

  @Override
  public final void onSelectionStarted()
  {
    beginSelection();
  }

  @Override
  public final void onSelectionEnded()
  {
    endSelection();
  }


  /**
   * Width arrives in dp and is stored in whole pixels: 360 dp at 480 dpi gives 1080.
   */
  @Override
  public final void onContentWidthChanged(float width)
  {
    contentWidth = ((int)dpToPx(width, this.context));
  }
  
  /**
   * Injects a style element with id protect_color_css that forces one background colour on every
   * element. Values 0, 1 and 2 pick the colour, and any other value keeps the first one. Because
   * the script checks for that id first, a call while the style exists changes nothing, so a new
   * colour needs removeProtectColor first.
   */
  public final void applyProtectColor(int protectColor) {
	  
	  String color = "#acd579"; // green
	  switch (protectColor) {
	  case 0 :
		  color = "#acd579";
		  break;
	  case 1:
		  color = "#cce8cf";
		  break;
	  case 2:
		  color = "#f0e68c";
		  break;
	  }
	  String protectColorJS = "javascript:if(!document.getElementById('protect_color_css')){var head = document.getElementsByTagName('HEAD').item(0)\nvar style = document.createElement('style')\nstyle.id='protect_color_css'\nstyle.type = 'text/css'\nstyle.innerText=\"*{background-color:"
		  + color + " !important;}\"\nhead.appendChild(style)}";
	  
	  // Exceptions from loadUrl are swallowed, so a failed injection leaves the page unchanged
	  // without notice.
	  try {
	      loadUrl("javascript:" + protectColorJS);
	  } catch (Exception e) {
	  }
  }
  
  /**
   * Removes the style element that applyProtectColor adds, which lets a later call inject a
   * different colour.
   */
  public final  void removeProtectColor() {
	  try {
	      loadUrl("javascript:element = document.getElementById(\"protect_color_css\");element.parentNode.removeChild(element);");
	  } catch (Exception e) {
	  }

  } 
  
  /**
   * Reads the asset into a String using the stream's available() size and one read, decoded with
   * the platform default charset; returns null if opening or reading throws.
   */
  private String readAsset(String file) {
      String str = null;
      try {
          InputStream is = getResources().getAssets().open(file);
          int len = is.available();
          byte[] buffer = new byte[len];
          is.read(buffer);
          str = new String(buffer);
      } catch (Exception e) {
      }
      return str;
  }

  // Shows the page menu when the pressed spot is no link, image or other known target.
  void showMenuIfUnknownHit() {
      if (getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
          showContextMenu(null);
      }
  }

  /**
   * Puts the text on the clipboard through the text-only ClipboardManager, then shows a short
   * confirmation toast.
   */
  void copyToClipboard(String text) {
      ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
      Toast.makeText(this.context, "已将链接复制到剪贴板", Toast.LENGTH_SHORT).show();
  }

  /**
   * Wraps a plain-text send intent in a chooser, so the user always picks the target app; the
   * context must be able to start activities.
   */
  void shareText(String text) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      this.context.startActivity(Intent.createChooser(intent, "分享文字"));
  }

  /**
   * Passes the pressed handle to the drag helper as both the dragged view and its info, with the
   * move action; always reports the touch as consumed.
   */
  boolean startHandleDrag(View handle) {
      this.dragHelper.startDrag(handle, this.dragLayer, handle, DragHelper.DRAG_ACTION_MOVE);
      return true;
  }

  /**
   * Only acts when the context is a MainActivity; in any other context the URL is dropped.
   */
  void openInMainActivity(String url) {
      if (this.context instanceof MainActivity) {
          ((MainActivity) this.context).openUrlAt(url, -1);
      }
  }

  void clearSelectionBounds() {
      this.selectionBounds = null;
  }

  void resetMoved() {
      this.moved = false;
  }

  
  /**
   * Handed to each context menu built after this call, since showContextMenu creates a new menu
   * every time.
   */
  public final void setMenuListener(MenuItemListener menuListener)
  {
    this.menuListener = menuListener;
  }

  public final void setSizeListener(OnScrollChangedListener scrollListener)
  {
    this.sizeListener = scrollListener;
  }

  /**
   * Must be set before the first move event: onTouchEvent calls its scroll methods on moves
   * whenever the vertical drift passes 30 dp.
   */
  public final void setTouchListener(GestureListener touchListener)
  {
    this.touchListener = touchListener;
  }

  /**
   * Only height changes larger than 120 dp reach the listener; e.g. at density 2 the height must
   * change by more than 240 px. The view itself is always told about the change.
   */
  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
	  if ( this.sizeListener != null && Math .abs(h - oh)> 120* AppConfig.density)
	  {
		sizeListener.onScrollChanged(w, h, ow, oh);
	  }
	  
	  super.onSizeChanged(w, h, ow, oh);
  }
  
  

  /**
   * Order matters: the selection highlight style goes in first, then the asset script, then
   * startTouch with the last press point in page units, since startTouch is called on the object
   * the script is expected to define. If the drag layer is not attached yet, longTouch asks the
   * script to select at that point, and moved is set so the release of this gesture does not end
   * the new selection.
   */
  public final void startSelectionAtTouch()
  {
      try {
          String css = "javascript:if(!document.getElementById('apc_select_bg_css')){var head = document.getElementsByTagName('HEAD').item(0)\nvar style = document.createElement('style')\nstyle.id='apc_select_bg_css'\nstyle.type = 'text/css'\nstyle.innerText=\"::selection {background-color: #7fc6ef;}\"\nhead.appendChild(style)}";
          loadUrl(css);
          String js = readAsset("android.selection.js");
          loadUrl("javascript:" + js);
          loadUrl(String.format(Locale.US, "javascript:android.selection.startTouch(%f, %f);", lastX, lastY));
      } catch (Exception e) {
          e.printStackTrace();
      } 
      if (!(isDragLayerShown())) {
          loadUrl("javascript:android.selection.longTouch();");
          this.moved = true;
      }
  }
  
  /**
   * Turns a handle's layout position into page coordinates: subtract the scroll offset, add half
   * the handle width to reach its centre, convert px to dp and divide by the scale term. For
   * example, at 320 dpi with getScale() 2 the scale term is 1, and a handle at x 300 with scroll
   * 100 and half width 20 gives (300 - 100 + 20) / 2 = 110. Only the handle named by activeHandle
   * is sent.
   */
  @Override
  public final void updateHandlePositions()
  {
    MyAbsoluteLayout.LayoutParams startParams = (MyAbsoluteLayout.LayoutParams)this.startHandle.getLayoutParams();
    MyAbsoluteLayout.LayoutParams endParams = (MyAbsoluteLayout.LayoutParams)this.endHandle.getLayoutParams();
    
    
    // getScale() goes through pxToDp here and in onSelectionChanged and onTouchEvent, so all three
    // conversions use the same term and stay inverse to each other.
    float scale = pxToDp(getScale(), this.context);
	  
    int startLeft = startParams.x;
    int startScrollX = getScrollX();
    int startHalfWidth = this.startHandle.getDrawable().getIntrinsicWidth() / 2;
    int startTop = startParams.y;
    int startScrollY = getScrollY();
    int endLeft = endParams.x;
    int endScrollX = getScrollX();
    int endHalfWidth = this.startHandle.getDrawable().getIntrinsicWidth() / 2;
    int endTop = endParams.y;
    int endScrollY = getScrollY();

	  float layout_startx= pxToDp(startLeft - startScrollX + startHalfWidth, this.context) / scale;
	  float layout_starty= pxToDp(startTop - startScrollY, this.context) / scale;
	  float layout_endx = pxToDp(endLeft - endScrollX + endHalfWidth, this.context) / scale;
	  float layout_endy = pxToDp(endTop - endScrollY, this.context) / scale;
	  
      // Clamped so a handle dragged above or left of the content never sends a negative position.
      layout_startx = Math.max(layout_startx, 0.0f);
      layout_starty = Math.max(layout_starty, 0.0f);
      layout_endx = Math.max(layout_endx, 0.0f);
      layout_endy = Math.max(layout_endy, 0.0f);
	 
		 if( activeHandle == 0){
		   loadUrl(String.format(Locale.US, "javascript: android.selection.setStartPos(%f, %f);",
			 layout_startx, layout_starty));
		 }
		 if( activeHandle == 1){
		   loadUrl(String.format(Locale.US, "javascript: android.selection.setEndPos(%f, %f);",
			 layout_endx, layout_endy));
		 }
	   
  }
  
  /**
   * Ends the selection only if one is showing, and returns whether it did, so a caller can consume
   * its event only in that case.
   */
  public final boolean endSelectionIfActive() {
	 
  	if(this.selectionShown)
  	{
  		endSelection();
  		return true;  
  		}
  	return false;
  	
  }
  
  /**
   * True while a selection is shown, while the bridge reports preventTouch, or while it has not
   * received touch; both bridge flags are set false on every release, so right after a release
   * this is true unless receiveTouch is set again.
   */
  public final boolean isTouchBlocked() {
      return this.selectionShown || this.selectionBridge.isPreventTouch() || !this.selectionBridge.isReceiveTouch();
  }
  
  /**
   * Parses the selection and menu rectangles sent from the page, converts each side to view pixels
   * (dpToPx times the scale term), and records the start info and text. If the drag layer is not
   * attached it begins a selection; otherwise it posts the menu rectangle to the menu handler.
   * Either way a handle refresh is queued. Malformed JSON is printed, and fields set before the
   * failing parse keep their new values.
   */
  @Override
  public final void onSelectionChanged(String startInfo, String selectedText, String selectionJson, String menuJson) {
		
	    try {
	      JSONObject jsonObject = new JSONObject(selectionJson);
	      
	      float scale = pxToDp(getScale(), this.context);
	      Rect rect = new Rect();
	      rect.left = (int)(dpToPx(jsonObject.getInt("left"), getContext()) * scale);
	      rect.top = (int)(dpToPx(jsonObject.getInt("top"), getContext()) * scale);
	      rect.right = (int)(dpToPx(jsonObject.getInt("right"), getContext()) * scale);
	      rect.bottom = (int)(dpToPx(jsonObject.getInt("bottom"), getContext()) * scale);
	      this.selectionBounds = rect;
		  this.startId = startInfo;
		  this.selectedText = selectedText;
		 
		  JSONObject menuObject = new JSONObject(menuJson);
		  
		  Rect menuRect = new Rect();
		  // The menu rectangle is widened by 25 page units above and below before conversion: at
		  // 320 dpi with scale term 1, a top of 100 becomes (100 - 25) * 2 = 150 px.
		  int top = -25;
		  int bottom = 25;
		  menuRect.left = (int)(dpToPx(menuObject.getInt("left"), getContext()) * scale);
		  menuRect.top = (int)(dpToPx(menuObject.getInt("top")+top, getContext()) * scale);
		  menuRect.right = (int)(dpToPx(menuObject.getInt("right"), getContext()) * scale);
		  menuRect.bottom = (int)(dpToPx(menuObject.getInt("bottom")+bottom, getContext()) * scale);
		  
		  if( !this.isDragLayerShown()){
		  	beginSelection();
		  }else {
		  	Message msg = new Message();
		  	msg.obj = menuRect;
		  	showMenuHandler.sendMessage(msg);
		  } 
		   
		  this.scheduleHandleUpdate();
	    } catch (JSONException e) {
	    	e.printStackTrace();
	    }

  
	  }
	  
  /**
   * Besides stopping the load, pauses the JavaScript timers, which are shared by every WebView in
   * the process, and calls onPause through reflection; resume undoes both.
   */
  @Override
  public void stopLoading()
  {
    super.stopLoading();
    pauseTimers();
    invokeWebViewMethod("onPause");
  }

  public final void resume()
  {
    resumeTimers();
    invokeWebViewMethod("onResume");
  }

  /**
   * Builds a fresh menu each time. A null result, as from showMenuIfUnknownHit, gives type 0 with
   * no URL extra, which equals UNKNOWN_TYPE and so yields the page menu. Every item carries the
   * same intent holding the hit type and extra, and item ids repeat across types, e.g. 11 for
   * open, dial and view image, so the type extra is what tells them apart. Types without a case
   * add no items.
   */
  private void showContextMenu(WebView.HitTestResult result)
  {	  
      this.contextMenu = new PopupMenu(this.context);
      if (this.menuListener != null)
      {
        this.contextMenu.setMenuItemListener(this.menuListener);
      }
      Intent intent = new Intent();
      int type = 0;
      if(result != null){
    	  type = result.getType();
    	  intent.putExtra("EXTRA_ID_URL", result.getExtra());
      }

      intent.putExtra("type", type);
      switch (type)
      {
      default:
        break;
      case WebView.HitTestResult.UNKNOWN_TYPE:
        this.contextMenu.addItem(new MenuItem2(28, "选择复制文字", intent));
        this.contextMenu.addItem(new MenuItem2(27, "收藏网页", intent));
        this.contextMenu.addItem(new MenuItem2(26, "分享网页", intent));
        this.contextMenu.addItem(new MenuItem2(19, "关闭窗口", intent));
        break;
      case WebView.HitTestResult.ANCHOR_TYPE:
      case WebView.HitTestResult.SRC_ANCHOR_TYPE:
        this.contextMenu.addItem(new MenuItem2(11, "打开", intent));
        this.contextMenu.addItem(new MenuItem2(12, "在新窗口打开", intent));
        this.contextMenu.addItem(new MenuItem2(18, "在后台新窗口打开", intent));
        this.contextMenu.addItem(new MenuItem2(14, "复制链接地址", intent));
        this.contextMenu.addItem(new MenuItem2(16, "分享链接", intent));
        this.contextMenu.addItem(new MenuItem2(28, "选择复制文字", intent));
        break;
      case WebView.HitTestResult.PHONE_TYPE:
    	  this.contextMenu.addItem(new MenuItem2(11, "拨打电话", intent));	
    	  this.contextMenu.addItem(new MenuItem2(28, "选择复制文字", intent));
    	  break;
      case WebView.HitTestResult.EMAIL_TYPE:
    	  this.contextMenu.addItem(new MenuItem2(15, "发送邮件", intent));	
    	  this.contextMenu.addItem(new MenuItem2(14, "复制邮箱地址", intent));
    	  this.contextMenu.addItem(new MenuItem2(16, "分享邮箱地址", intent));
    	  this.contextMenu.addItem(new MenuItem2(28, "选择复制文字", intent));
    	  break;
      case WebView.HitTestResult.IMAGE_TYPE:
    	  this.contextMenu.addItem(new MenuItem2(11, "查看图片", intent));
    	  this.contextMenu.addItem(new MenuItem2(14, "复制图片地址", intent));
  	      this.contextMenu.addItem(new MenuItem2(13, "下载图片", intent));
  	      this.contextMenu.addItem(new MenuItem2(17, "设为壁纸", intent));
  	      this.contextMenu.addItem(new MenuItem2(30, "分享图片", intent));
  	      break;
      case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
      case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
      	 this.contextMenu.addItem(new MenuItem2(21, "打开", intent));
   	     this.contextMenu.addItem(new MenuItem2(25, "在新窗口打开", intent));
   	     this.contextMenu.addItem(new MenuItem2(24, "在后台新窗口打开", intent));
   	     this.contextMenu.addItem(new MenuItem2(22, "复制链接地址", intent));
   	     this.contextMenu.addItem(new MenuItem2(23, "分享链接", intent));
      	 this.contextMenu.addItem(new MenuItem2(11, "查看图片", intent));	
	  	 this.contextMenu.addItem(new MenuItem2(14, "复制图片地址", intent));
	  	 this.contextMenu.addItem(new MenuItem2(13, "下载图片",intent));
	  	 this.contextMenu.addItem(new MenuItem2(17, "设为壁纸", intent));
	  	 this.contextMenu.addItem(new MenuItem2(30, "分享图片", intent));
        break;
       
      }
      // Anchors the menu to a 20 dp square around the raw press point; at density 2, a press at
      // (300, 400) gives Rect(280, 380, 320, 420).
      Rect rect = new Rect((int)(this.touchDownX - 10.0F * AppConfig.density), (int)(this.touchDownY - 10.0F * AppConfig.density), (int)(this.touchDownX + 10.0F * AppConfig.density), (int)(this.touchDownY + 10.0F * AppConfig.density));
      this.contextMenu.show(this, rect);
  }

  /**
   * Below GINGERBREAD_MR1 the pending fallback task is cancelled first; the long click is always
   * consumed.
   */
  @Override
  public boolean onLongClick(View view)
  {
	  if (AppConfig.sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1){
		  this.longPressHandler.removeCallbacks(this.longPressTask);
	  }
	  
	  WebView.HitTestResult result = getHitTestResult();
	  showContextMenu(result);
	  return true;
	
	  
  }
  

  /**
   * Converts each event to page units for selection tracking but keeps raw pixels for the press
   * point; every event still reaches the WebView at the end, so scrolling and zooming behave as
   * usual.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {	
    float dpX = pxToDp(motionEvent.getX(), this.context);
    float dpY = pxToDp(motionEvent.getY(), this.context);
    float x = dpX / pxToDp(getScale(), this.context);
    float y = dpY / pxToDp(getScale(), this.context);
    switch (motionEvent.getAction())
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      this.lastX = x;
      this.lastY = y;
      this.touchDownX = motionEvent.getX();
      this.touchDownY = motionEvent.getY();

       if (AppConfig.sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1)
      this.longPressHandler.postDelayed(this.longPressTask, 1000L);
      if (this.touchListener != null)
    	  this.touchListener.onTouchEvent(motionEvent);
    	// On the first press the page gets a touchstart listener that walks up from the touched
    	// element and calls TextSelection.prevent with one of two codes, depending on whether an
    	// ancestor's opening tag mentions swipe, slide, gallery, transition or x-progress.
    	if (!this.injectedTouchScript)
      {
        loadUrl("javascript:document.body.addEventListener(\"touchstart\", function(e){var el = e.target;\nvar stop=0;\nwhile(!stop && el.tagName.toLowerCase() != 'body') {\nvar content = el.outerHTML;\nvar head = content.substring(0, content.indexOf('>')).toLowerCase();\nif(head.indexOf('swipe') >= 0 || head.indexOf('slide')>=0 || head.indexOf('gallery')>=0 || head.indexOf('transition') >=0 || head.indexOf('x-progress') >= 0) {\nTextSelection.prevent('123');\nstop = 1;\n} else {\nel = el.parentNode;\n}\n}\nif(!stop) {TextSelection.prevent('321');}\n  });");
        this.injectedTouchScript = true;
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // A release with no drift ends any selection; since moved is cleared right after, a
      // selection survives only the release of a gesture that moved or that started it through
      // startSelectionAtTouch.
      if (!this.moved)
      endSelection();
      this.totalDx = 0F;
      this.totalDy = 0F;
      this.moved = false;
      if (AppConfig.sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1) {
          this.longPressHandler.removeCallbacks(this.longPressTask);
      }
      if (this.touchListener != null)
      {
      }
      this.touchReleased = true;
      // Both bridge flags are reset on every release so the next gesture starts from the same
      // state.
      this.selectionBridge.setPreventTouch(false);
      this.selectionBridge.setReceiveTouch(false);
      break;
    case MotionEvent.ACTION_MOVE:
    	
      // Raw pixel drift from the press point past 10 dp in either axis cancels the fallback long
      // press.
      if ( AppConfig.sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1 && ( Math.abs(motionEvent.getX() - this.touchDownX) > 10.0F * AppConfig.density || Math.abs(motionEvent.getY() - this.touchDownY) > 10.0F * AppConfig.density) ) {
    	  this.longPressHandler.removeCallbacks(this.longPressTask);
      }
      if (this.touchListener != null) {
      }
      
      this.totalDx += x - this.lastX;
      this.totalDy += y - this.lastY;
      this.lastX = x;
      this.lastY = y;
      
      
      // The threshold is in page units, so at higher zoom more finger travel is needed: at 320
      // dpi, 10 units are 20 px when getScale() is 2 but 40 px when it is 4.
      if (Math.abs(this.totalDx) > 10.0F || Math.abs(this.totalDy) > 10.0F) {
        this.moved = true;
      }
      // Finger travel of more than 30 dp upward from the press point calls onScrollStart, more
      // than 30 dp downward calls onScrollEnd; this fires on every move event past the threshold,
      // not once per gesture.
      if (  (this.touchDownY - motionEvent.getY() > 30.0F * AppConfig.density )){
    	  this.touchListener.onScrollStart();
      }
      else if  (this.touchDownY - motionEvent.getY() < -30.0F* AppConfig.density){
    	   this.touchListener.onScrollEnd();
      }

      break;
      
    }
    
   	return super.onTouchEvent(motionEvent);
  }
  
}
