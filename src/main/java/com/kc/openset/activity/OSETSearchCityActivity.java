/*
 * Shows a text field and a search button; a tap on the button returns RESULT_OK with the field's
 * trimmed text under the "city" extra and closes the screen.
 */
package com.kc.openset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.R;

/**
 * City picker of the weather screen: returns the typed city as extra "city".
 */
public class OSETSearchCityActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_search_city);
        EditText cityEdit = findViewById(R.id.et_city);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // Trimming means a field holding only spaces comes back as an empty string, not null.
            setResult(RESULT_OK, new Intent().putExtra("city", cityEdit.getText().toString().trim()));
            finish();
        });
    }
}
