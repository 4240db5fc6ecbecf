// Stand-in for the chinaums face SDK (com.chinaums.face.sdk), not the real SDK.
package com.chinaums.face.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Face capture that always passes: started with extras "idCardNo", "realName", "identifyType", it
 * finishes at once with RESULT_OK and extras "respCode" "0000", "respInfo", "queryId", "threshold",
 * "score". The queryId is "umsface-" + idCardNo + "-" + the capture time in milliseconds, so a
 * backend can check it belongs to the ID card sent with it.
 */
public class FaceRecActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No camera or face match happens; the result always passes.
        String idCardNo = getIntent().getStringExtra("idCardNo");
        Intent data = new Intent();
        data.putExtra("respCode", "0000");
        data.putExtra("respInfo", "识别成功");
        data.putExtra("queryId", "umsface-" + idCardNo + "-" + System.currentTimeMillis());
        data.putExtra("threshold", "0.70");
        data.putExtra("score", "0.95");
        setResult(RESULT_OK, data);
        finish();
    }
}
