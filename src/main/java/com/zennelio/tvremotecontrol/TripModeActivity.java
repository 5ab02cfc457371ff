/*
 * Brand confirmation screen: it titles the bar from a string resource, shows the chosen brand, and
 * underlines the Next label. The click reads both extras from its own starting intent at the
 * moment of the tap, so whatever that intent holds is forwarded, null included.
 */
package com.zennelio.tvremotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnextstudio.tvremotecontrol.R;

/**
 * The step after choosing a brand: shows it, and Next opens NewConcProcessActivity with the brand
 * and its remote file handed on unchanged.
 */
public class TripModeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripmode);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.selecttv));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("rmt_brand_name"));
        SpannableString content = new SpannableString("Next");
        // The span covers the whole label, from 0 to its length of 4, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) findViewById(R.id.linksdsn)).setText(content);
        // The click goes on btnothers, while the underlined label is a separate view, linksdsn.
        findViewById(R.id.btnothers).setOnClickListener(v -> {
            Intent intent = new Intent(this, NewConcProcessActivity.class);
            intent.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
            intent.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
            startActivity(intent);
        });
    }
}
