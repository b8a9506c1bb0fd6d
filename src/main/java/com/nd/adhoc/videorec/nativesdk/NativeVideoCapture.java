/*
 * Links a native video recording library to an Android recording screen. The static initializer
 * loads the JNI support and this module's native library once, when the class loads, and logs
 * instead of throwing if the library cannot load. Native code asks for capture through
 * JNIStartVideoCapture, which starts RecorderActivity with size, frame rate and bit rate extras.
 * startCameraCapture does the same and also stores a callback. Data comes back through sendStream
 * to that callback until JNIStopVideoCapture posts a stop event and drops it. initModule must run
 * first, since both start methods build their Intent from the stored context.
 */
package com.nd.adhoc.videorec.nativesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nd.eci.sdk.lib.libadhoc;
import com.nd.screen.activity.DataArriveCallback;
import com.nd.screen.activity.RecorderActivity;
import com.nd.screen.event.StopRecordEvent;

public class NativeVideoCapture {
	public final static String TAG = "NativeVideoCapture";

	private static int sysVersion  ;
	static
	{
		// Build.VERSION.SDK is a string, so it is parsed here to get the API level as an int.
		sysVersion = Integer.parseInt(Build.VERSION.SDK);
        // Sets up the libadhoc JNI layer before this class's own native library is loaded.
        libadhoc.initJNI();

		try{
			System.loadLibrary("adhoc_videorec_module");		
			native_classInit();
		}catch(UnsatisfiedLinkError e)
		{
			Log.e(TAG,e.getMessage());
		}	
	}
	public native static void native_classInit();
	public native static int native_setCameraRecordToken(String token);
	public native static void native_NV21toYUV420SemiPlanar(byte[] input, int inOffset, byte[] output, int outOffset, int width, int height);
	public native static void native_NV21toI420Planar(byte[] input, int inOffset, byte[] output, int outOffset, int width, int height);
	public native static void native_NV21Rotate90CW(byte[] input, int inOffset, byte[] output,int outOffset, int width, int height);
	public native static void native_NV21Rotate90CCW(byte[] input, int inOffset, byte[] output,int outOffset, int width, int height);
	public native static void native_NV21Rotate180CW(byte[] input, int inOffset, byte[] output,int outOffset, int width, int height);
	public native static void native_onCapturerStart(int width, int height, int frame_rate, int bit_rate);	
	public native static long native_sendAudioStream(byte[] data, int length);	
	public native static long native_sendVideoStream(byte[] data, int length);
	public static void initModule(Context context){
		// Stored statically and used by both start methods to build and launch the Intent, so it
		// must be set before either is called.
		sContext = context;
	}
	public static int setCameraRecordToken(String token) {

		return native_setCameraRecordToken(token);
	}
	private static Context sContext;
	private static DataArriveCallback callback;
	
	/**
	 * Returns true as soon as the launch is requested, without waiting for capture to begin, and
	 * unlike startCameraCapture it leaves the callback unchanged.
	 */
	public static boolean JNIStartVideoCapture(int width, int height, int frameRate, int bitRate){

		Log.d("NativeVideoCapture", "startVideoCapture "); 
        Intent intent = new Intent(sContext,RecorderActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("frameRate", frameRate);
        intent.putExtra("bitRate", bitRate);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
        return true;        
	}
	/**
	 * @param callback : 数据到达回调
	 * @return true-打开直播页面
	 */
	public static boolean startCameraCapture(int width, int height, int frameRate, int bitRate, DataArriveCallback callback){
		Intent intent = new Intent(sContext,RecorderActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("frameRate", frameRate);
        intent.putExtra("bitRate", bitRate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
        // Set after the launch, and sendStream forwards data only while this stays non-null.
        NativeVideoCapture.callback = callback;
        return true;
	}

	public static boolean JNIStopVideoCapture(){
		Log.d("NativeVideoCapture", "stopVideoCapture ");

		// Stopping is signalled with a posted StopRecordEvent. Clearing the callback turns later
		// sendStream calls into no-ops.
		new StopRecordEvent().post();
		callback = null;
        return true;
	}
	
	/**
	 * 回调sdk层发送数据
	 * @param data
	 * @param length
     */
	public static void sendStream(byte[] data, int length){
		// Data that arrives before a start with a callback, or after a stop, is dropped without
		// error.
		if (callback != null){
			callback.onDataArrive(data, length);
			Log.d("screen", "sent bytes:"+length);
		}
		
	}
	


}
