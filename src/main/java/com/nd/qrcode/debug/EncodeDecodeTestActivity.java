/*
 * Debug screen that round-trips QR codes through the app's event bus. Typed text is kept in a
 * field, the encode button fires a synchronous encode event and shows the returned image, and
 * tapping the image fires a decode event on that image. Both events run on the main thread, and
 * only the first result element is read.
 */
package com.nd.qrcode.debug;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.qrcode.util.AppContextHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 编码解码测试
 *
 */

public class EncodeDecodeTestActivity extends CommonBaseCompatActivity {
    private EditText inputEdit;
    private ImageView imageView;
    private Button encodeButton;
    /**
     * Kept in step with the input box by the text watcher; it starts empty, so an encode before
     * any typing sends an empty string.
     */
    private String content = "";
    /**
     * The last image handled, either returned by encode or read back from the view before decode.
     */
    private Bitmap bitmap;

    public EncodeDecodeTestActivity() {
        // 热修复插桩代码，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_test_encode_decode_activity);
        inputEdit = (EditText) findViewById(R.id.et_input);
        imageView = (ImageView) findViewById(R.id.iv_code);
        encodeButton = (Button) findViewById(R.id.btn_encode);
        final Activity activity = this;
        encodeButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("content", content);
                // A size of 500 is passed to the encode handler along with the text.
                mapScriptable.put("size", 500);
                // Blocks the UI thread until the encode handlers return; a null or empty array
                // leaves the current image unchanged.
                MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(activity, "qrcode_encode", mapScriptable);
                if (mapScriptables != null && mapScriptables.length > 0) {
                    // Assumes the first result carries a Bitmap under the image key; any other
                    // type would throw ClassCastException.
                    bitmap = (Bitmap) mapScriptables[0].get("image");
                    imageView.setImageBitmap(bitmap);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Reads back whatever drawable the view currently shows, so decoding works on the
                // last encoded image.
                bitmap = AppContextHelper.drawableToBitmap(imageView.getDrawable());
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("image", bitmap);
                mapScriptable.put("shouldHandleResult", true);
                MapScriptable[] intentParams = AppFactory.instance().triggerEventSync(activity, "qrcode_decode", mapScriptable);
                // Like the encode path, a null or empty result array is ignored.
                if (intentParams != null && intentParams.length > 0) {
                    MapScriptable params = intentParams[0];
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text after each edit is needed, so the other two callbacks stay
                // empty.
                content = s.toString();
            }
        });
    }
}
