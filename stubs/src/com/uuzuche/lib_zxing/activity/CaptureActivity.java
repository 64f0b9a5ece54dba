// Stand-in for the lib_zxing QR scanner screen: the camera is a device, so the scanned text is typed in and handed back.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("扫描结果");
        root.addView(text);
        Button ok = new Button(this);
        ok.setText("确定");
        root.addView(ok);
        setContentView(root);
        // result_type 1 = decoded (result_string holds the text), 2 = nothing decoded. Back = RESULT_CANCELED.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = text.getText().toString();
                setResult(RESULT_OK, new Intent().putExtra("result_type", result.isEmpty() ? 2 : 1)
                        .putExtra("result_string", result));
                finish();
            }
        });
    }
}
