/*
 * Hosts a payment web page in a dialog and turns its navigation into results for a PayCallback.
 * Callers set the base URL and callback, may sync cookies, and then call prepare, which loads the
 * base URL with a result page and a back page appended. shouldOverrideUrlLoading watches for those
 * two pages. The back page closes the dialog, while the result page reports success and then
 * closes it. Other non-web links go to SMS handling or to external intents. dismiss reports a user
 * cancel unless the result page was reached or the callback is already done, and failed page loads
 * report an error code.
 */
package com.tencent.mtt.game.internal.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWebViewDialog extends BaseWebDialog {

   
    /**
     * buildUrl always appends its parameters after an '&', so this URL is expected to carry a
     * query part already.
     */
    private String baseUrl = "";
    private Map params = new HashMap();
    /**
     * Every use checks this for null, so the dialog still works without a callback but then
     * reports nothing.
     */
    PayCallback callback;
	/**
	 * Set when the result page is intercepted; dismiss reads it so that a successful payment is
	 * not also reported as a cancel.
	 */
	boolean resultReached;
    public PayWebViewDialog(Context context) {
        super(context);
    }

    // Appends the result and back redirect pages (and the sandbox flag) to the base url
    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("&");
        builder.append("");
        builder.append("=");
        // The redirect pages are encoded because they are query values here;
        // shouldOverrideUrlLoading and onReceivedError compare against the same strings unencoded.
        builder.append(encodeUrl("http://result.pay.example/"));
        builder.append("&");
        builder.append("");
        builder.append("=");
        builder.append(encodeUrl("http://back.pay.example/"));
        if(GameEnvironment.getEnvironment() == 2) {
        	builder.append("&");
            builder.append("sandbox");
            builder.append("=");
            builder.append("1");
        }
        GameLogHelper.logEvent("GamePayWebViewDialog", "url:" + builder.toString());
        return builder.toString();
    }

	/**
	 * If encoding throws, the stack trace is printed and null is returned.
	 */
	private String encodeUrl(String value) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Must follow setBaseUrl, because buildUrl reads baseUrl at this moment; otherwise the empty
     * default is used.
     */
    public void prepare() {
       GameLogHelper.logEvent("GamePayWebViewDialog", "prepair");
       webView.loadUrl(buildUrl());
    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        GameLogHelper.logEvent("GamePayWebViewDialog", "onReceivedError");
        // The two redirect pages are intercepted rather than really loaded, so errors on them are
        // ignored.
        if (("http://back.pay.example/".equals(failingUrl))
                || ("http://result.pay.example/".equals(failingUrl))) {
            return;
        }
        // Any other failed load reports -2 with the WebView error code as the extra value, unless
        // the payment is already done.
        if ((this.callback != null) && (!this.callback.isDone())) {
            this.callback.onResult(-2, "H5Midas Fail.", errorCode);
        }
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Only via == 1 sets cookies: a cookie formatted from userId and an skey cookie holding the
     * token, which go to the web view together. Any exception is printed and swallowed, so a
     * failed sync leaves the page to load without them.
     */
    public void syncCookies(String userId, String token, int via) {
        try {
        	GameLogHelper.logEvent("GamePayWebViewDialog", "" + userId);
        	GameLogHelper.logEvent("GamePayWebViewDialog", "type: " + via);
        	
            if (via == 1) {
                String idCookie = String.format("", userId);
                String skey = String.format("skey=%s;domain=pay.example", token);
                List cookies = new ArrayList();
                cookies.add(idCookie);
                cookies.add(skey);
                GameLogHelper.logEvent("GamePayWebViewDialog", "setCookie: "+ idCookie);
                webView.setCookie("", cookies);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Back closes the dialog only once the callback reports done; before that it asks the callback
     * to retry, and with no callback the key does nothing.
     */
    @Override
    protected void onBackKey() {
        if (this.callback != null) {
            if (this.callback.isDone()) {
                dismiss();
            } else {
                this.callback.onRetry();
            }
        }
    }
    /**
     * Tries to open a non-web URL in another app and returns true when an activity was started or
     * a toast was queued; empty URLs and the excluded schemes return false.
     */
    @SuppressWarnings("deprecation")
	public boolean startExternalIntent(String url) {
		boolean bHandled = false;
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("") && !url.startsWith("alipay://")) {
				Intent intent = null;
				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					// Clearing the component and the selector makes the intent resolve by action
					// and data only, not to an explicit class named in the URL.
					intent.setComponent(null);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							intent.setSelector(null);
						}
				} catch (URISyntaxException e) {
					// On a parse error the intent stays null, and the method later returns false
					// without starting anything.
					Log.w("Browser", "" + url + ": " + e.getMessage());
				}
				
				// Starting activities needs an Activity; with any other context the method returns
				// false.
				if(context != null && context instanceof Activity){
				
				Activity ctx = (Activity)context;
				try {
					// No handler installed: search the package in the market instead
					if (intent == null)
						;
					else if (ctx.getPackageManager().resolveActivity(
							intent, 0) == null) {
						String packagename = intent.getPackage();
						if (packagename != null) {
							intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pname:"+ packagename));
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							intent.setComponent(null);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								intent.setSelector(null);
							}

						}

					}
					if (intent == null)
						return bHandled;
					else {
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						
							if (GameScreenMetrics.getStatusBarHeight() < Build.VERSION_CODES.JELLY_BEAN) {
								ctx.startActivity(intent);
							} else {
								ctx.startActivityIfNeeded(intent, -1);
							}
					}
					// Reached only when the start call did not throw.
					bHandled = true;
				} catch (Exception ex) {
					ex.printStackTrace();
					// When no app can take the intent, a toast text is chosen by scheme; the toast
					// is posted and the URL counted as handled only if that text is non-empty.
					if (ex instanceof ActivityNotFoundException) {

						String toast = null;
						if (url.startsWith("weixin://"))
						 toast = "";
						else if (url.startsWith(""))
							toast = "";
						else
							toast = "";

						if (TextUtils.isEmpty(toast) == false) {
							ctx.runOnUiThread(new ShowToastTask(this, toast));
							bHandled = true;
						}
					}
				}
				}
			}
		}
		return bHandled;
	}
    /**
     * Returning true means the dialog consumed the URL and the web view must not load it.
     */
    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        GameLogHelper.logEvent("GamePayWebViewDialog", "shouldOverrideUrlLoading " + url);
        // Closing here lets dismiss report a cancel unless the callback is already done.
        if ("http://back.pay.example/".equals(url)) {
            GameLogHelper.logEvent("GamePayWebViewDialog", "shouldOverrideUrlLoading BackUrl");
            dismiss();
            return true;
        }
        // resultReached is set before dismiss so that dismiss does not add a cancel after the
        // success result.
        if ("http://result.pay.example/".equals(url)) {
            this.resultReached = true;
            GameLogHelper.logEvent("GamePayWebViewDialog", "shouldOverrideUrlLoading ResultUrl");
            if (this.callback != null) {
                this.callback.onResult(0, "Success.", 0);
            }
            dismiss();
            return true;
        }
        // Ordinary web pages keep loading inside the dialog.
        if ((url.startsWith("http://")) || (url.startsWith("https://"))) {
          return false;
         }
        if (				url.startsWith("sms:") ||
        					url.startsWith("smsto:"))
        {
        	// Move the body parameter out of the sms uri into the intent extras
        	int nBodyIndex = url.indexOf("body=");
        	// Example: for "sms:12345?body=hi", body= is at index 10 and the '?' at 9, so the
        	// removed piece is "?body=hi", u is "sms:12345", the body is "hi" and the phone is
        	// "12345".
        	if(nBodyIndex >= 0){
        		int nlastFlag = url.substring(0, nBodyIndex).lastIndexOf("?");
        		int nlastFlag2 = url.substring(0, nBodyIndex).lastIndexOf("&");
        		nlastFlag = Math.max(nlastFlag, nlastFlag2);
        		
        		// A '?' or '&' must come before body=, so that the removed piece includes its
        		// separator; without one, the URL falls through to startExternalIntent.
        		if(nlastFlag >= 0) {
        			String sBody = "";
	        		int nEndFlag = url.indexOf("&", nBodyIndex);
	        		if(nEndFlag >= 0){
	        			sBody = url.substring(nlastFlag, nEndFlag);
	        		} else {
	        			sBody = url.substring(nlastFlag);
	        		}
        			String u = url.replace(sBody, "");
        			// The split limit of 2 keeps any '=' inside the body text, and the body is
        			// left encoded as it appeared in the URL.
        			sBody = sBody.split("=", 2)[1];
        			Uri uri = Uri.parse(u);
        			String phone = uri.getSchemeSpecificPart();
        			// interceptSms lets the callback handle the message itself; a true result
        			// consumes the URL.
        			if(callback != null && callback.interceptSms(phone, sBody)){
        				//拦截
        				return true;
        			} else {
        				//不拦截
         				  Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
         				  intent.putExtra("body", sBody);
         				  intent.putExtra("sms_body", sBody);
         				  // Without an Activity context the URL is not consumed and the web view
         				  // handles it.
         				  if(context == null || !(context instanceof Activity)) {
         				 		 return false;
         				  }
         				  Activity ctx = (Activity)context;
         				try {
         					if (GameScreenMetrics.getStatusBarHeight() < Build.VERSION_CODES.JELLY_BEAN) {
         						ctx.startActivity(intent);
         					} else {
         						ctx.startActivityIfNeeded(intent, -1);
         					}
         					return true;
         				} catch (ActivityNotFoundException e1) {
         					e1.printStackTrace();
         				}
        			}
        		}
        	
        	}
        }
        return startExternalIntent(url);
    }

    /**
     * isDone gates the error, back key and cancel reports, so a finished payment receives no
     * further results from this dialog.
     */
    public interface PayCallback {      
        public boolean interceptSms(String number, String msg); 
		public boolean isDone();
		
        /**
         * resultCode is 0 for success, -1 for a user cancel and -2 for a page load error, and
         * nExtra carries the WebView error code in that last case.
         */
        public void onResult(int resultCode,String message,int nExtra);

        public void onRetry();
    }
    
	/**
	 * super.dismiss runs first; a cancel (-1) follows unless the result page was reached, there is
	 * no callback, or the callback is done.
	 */
	@Override
	public void dismiss() {
		GameLogHelper.logEvent("GamePayWebViewDialog", "dismiss");
		super.dismiss();
		 if ((this.resultReached == false)
	                && (this.callback != null)
	                && (!this.callback.isDone())) {
	            this.callback.onResult(-1, "user cancel", 0);
	        }
	}
}
