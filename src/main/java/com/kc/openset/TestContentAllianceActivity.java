/*
 * Shows a Kuaishou content page for the position id in long extra "posId". It builds a FrameLayout
 * with a generated id, loads the page, and puts the page's Fragment into that container, finishing
 * at once when no page comes back.
 */
package com.kc.openset;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

/**
 * The video page a content entry opens: the Kuaishou content page of extra "posId".
 */
public class TestContentAllianceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction finds its container by view id, so the container needs a
        // generated id.
        container.setId(View.generateViewId());
        setContentView(container);
        KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(
                new KsScene.Builder(getIntent().getLongExtra("posId", 0)).build());
        if (page == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(container.getId(), page.getFragment()).commit();
    }
}
