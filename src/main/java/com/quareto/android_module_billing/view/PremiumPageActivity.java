/*
 * Shows a fullscreen premium page whose content comes from a presenter. onCreate reads
 * PremiumParams from the "dataParcel" extra, builds the presenter through PremiumPresenterFactory
 * with this activity as both view and callback, and starts it with the params' start data. The
 * presenter hands back a view, which showPremiumView adds to the premium_container frame.
 */
package com.quareto.android_module_billing.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsarix.passportphoto.R;

import premiummodel.PremiumParams;

import premiumpresenter.PremiumPresenter;
import premiumpresenter.PremiumPresenterFactory;

import premiumview.PremiumView;

public class PremiumPageActivity extends AppCompatActivity implements PremiumView, PremiumPresenter.PremiumPresenterCallback {

    private PremiumPresenter presenter;

    public void initLayout(Context context){
        setContentView(R.layout.activity_premium_page);
    }

    @Override
    public void onBackPressed() {
        // Once the presenter exists, back presses go to it; before that, the default behaviour
        // applies.
        if (presenter!=null){
            presenter.handleBackPress();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before initLayout calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initLayout(this);

        getSupportActionBar().hide();
        PremiumParams parms = getIntent().getParcelableExtra("dataParcel");
        presenter = PremiumPresenterFactory.create(PremiumPageActivity.this,parms,this,this).build();
        presenter.start(parms.getStartData());
    }

    @Override
    public void showPremiumView(View view) {
        ((FrameLayout)findViewById(R.id.premium_container)).addView(view);
    }
}
