/*
 * Main screen with four bottom tabs, each backed by a fragment shown in R.id.area_main. A tap on a
 * tab area calls ShowView. In one transaction it hides every fragment that exists, then adds the
 * chosen one on first use or shows it later. ChangeSelectView swaps icons and text colors so only
 * the chosen tab looks selected. Fragments are created on first use and found again by tag after a
 * restore, so a restored fragment is reused rather than added a second time.
 */
package com.selbetra.ycjx;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.fragment.ChaFragment;
import com.selbetra.ycjx.fragment.GerenFragment;
import com.selbetra.ycjx.fragment.ShouyeFragment;
import com.selbetra.ycjx.fragment.YuekaoFragment;

public class MainAvtivity extends BaseActivity {
    View view_bottom;
    View area_shouye, area_yuekao, area_chengji, area_geren;
    ImageView img_shouye, img_yuekao, img_chengji, img_geren;
    TextView txt_shouye, txt_yuekao, txt_chengji, txt_geren;
    /**
     * Each of these is null until its tab is first chosen or until onCreate finds it by tag.
     * setHideFragment and ShowView check for null before they use them.
     */
    ShouyeFragment shouyeFragment;
    YuekaoFragment yuekaoFragment;
    ChaFragment chaFragment;
    GerenFragment gerenFragment;
    FragmentManager fManager;
    Config config;
    /**
     * Declared again here, so it hides BaseActivity.self; both are set to this.
     */
    Activity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewInit looks up its views, or findViewById returns null.
        setContentView(R.layout.main_activity);
        fManager = getFragmentManager();
        // After a restore the fragments come back by themselves; keep them instead of adding more.
        shouyeFragment = (ShouyeFragment) fManager.findFragmentByTag("shouye");
        yuekaoFragment = (YuekaoFragment) fManager.findFragmentByTag("yuekao");
        chaFragment = (ChaFragment) fManager.findFragmentByTag("cha");
        gerenFragment = (GerenFragment) fManager.findFragmentByTag("geren");
        config = new Config();
        self = this;
        // ViewInit only looks up views and wires clicks; it does not select a tab.
        ViewInit();
    }

    void ViewInit() {
        area_shouye = this.findViewById(R.id.area_shouye);
        area_yuekao = this.findViewById(R.id.area_yuekao);
        area_chengji = this.findViewById(R.id.area_chengji);
        area_geren = this.findViewById(R.id.area_geren);
        view_bottom = this.findViewById(R.id.view_bottom);
        img_shouye = (ImageView) this.findViewById(R.id.img_shouye);
        img_yuekao = (ImageView) this.findViewById(R.id.img_yuekao);
        img_chengji = (ImageView) this.findViewById(R.id.img_chengji);
        img_geren = (ImageView) this.findViewById(R.id.img_geren);
        txt_shouye = (TextView) this.findViewById(R.id.txt_shouye);
        txt_yuekao = (TextView) this.findViewById(R.id.txt_yuekao);
        txt_chengji = (TextView) this.findViewById(R.id.txt_chengji);
        txt_geren = (TextView)this.findViewById(R.id.txt_geren);
        // One listener serves all four areas. Each branch passes the clicked id to ShowView, which
        // picks the tab from it. Ids other than the four areas are ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.area_shouye) {
                    ShowView(view.getId());
                } else if (view.getId() == R.id.area_yuekao) {
                    ShowView(view.getId());
                } else if (view.getId() == R.id.area_chengji) {
                    ShowView(view.getId());
                }else if (view.getId() == R.id.area_geren) {
                    ShowView(view.getId());
                }
            }
        };
        area_shouye.setOnClickListener(onClickListener);
        area_yuekao.setOnClickListener(onClickListener);
        area_chengji.setOnClickListener(onClickListener);
        area_geren.setOnClickListener(onClickListener);
        // Config.isguang is read as a static flag. When it is false, view_bottom is set to GONE,
        // which takes it out of the layout instead of only hiding it.
        if (!Config.isguang) {
            view_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding first and then showing or adding in the same transaction leaves only the chosen
     * fragment visible once commit runs. Example: with shouye and yuekao already added, a tap on
     * area_yuekao hides both and then shows yuekao again, so shouye stays hidden.
     */
    void ShowView(int viewid) {
        FragmentTransaction transaction = fManager.beginTransaction();
        setHideFragment(transaction);
        switch (viewid) {
            case R.id.area_shouye:
                ChangeSelectView(viewid);
                // On first use the fragment is created and added under the tag that onCreate
                // searches for. A later restore finds it instead of building a second copy.
                if (shouyeFragment == null) {
                    shouyeFragment = new ShouyeFragment();
                    transaction.add(R.id.area_main, shouyeFragment, "shouye");
                } else {
                    transaction.show(shouyeFragment);
                }
                break;
            case R.id.area_yuekao:
                ChangeSelectView(viewid);
                if (yuekaoFragment == null) {
                    yuekaoFragment = new YuekaoFragment();
                    transaction.add(R.id.area_main, yuekaoFragment, "yuekao");
                } else {
                    transaction.show(yuekaoFragment);
                }
                break;
            // The area_chengji tab is backed by ChaFragment under the tag "cha" and uses the
            // ico_cha icons.
            case R.id.area_chengji:
                ChangeSelectView(viewid);
                if (chaFragment == null) {
                    chaFragment = new ChaFragment();
                    transaction.add(R.id.area_main, chaFragment, "cha");
                } else {
                    transaction.show(chaFragment);
                }
                break;
            case R.id.area_geren:
                ChangeSelectView(viewid);
                if (gerenFragment == null) {
                    gerenFragment = new GerenFragment();
                    transaction.add(R.id.area_main, gerenFragment, "geren");
                } else {
                    transaction.show(gerenFragment);
                }
                break;
        }
        // commit schedules the transaction to run later on the main thread, not at once.
        transaction.commit();
    }

    /**
     * Each case sets all four tabs. The chosen tab gets its _2 icon and R.color.lan text, and the
     * others get _1 icons and R.color.hei, so no earlier selection is left behind. Any other id
     * changes nothing.
     */
    void ChangeSelectView(int viewid) {
        switch (viewid) {
            case R.id.area_shouye:
                img_shouye.setBackgroundResource(R.drawable.ico_home_2);
                txt_shouye.setTextColor(getResources().getColor(R.color.lan));
                img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
                txt_chengji.setTextColor(getResources().getColor(R.color.hei));
                img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
                txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
                img_geren.setBackgroundResource(R.drawable.ico_setting_1);
                txt_geren.setTextColor(getResources().getColor(R.color.hei));
                break;
            case R.id.area_yuekao:
                img_shouye.setBackgroundResource(R.drawable.ico_home_1);
                txt_shouye.setTextColor(getResources().getColor(R.color.hei));
                img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
                txt_chengji.setTextColor(getResources().getColor(R.color.hei));
                img_yuekao.setBackgroundResource(R.drawable.ico_yue_2);
                txt_yuekao.setTextColor(getResources().getColor(R.color.lan));
                img_geren.setBackgroundResource(R.drawable.ico_setting_1);
                txt_geren.setTextColor(getResources().getColor(R.color.hei));
                break;
            case R.id.area_chengji:
                img_shouye.setBackgroundResource(R.drawable.ico_home_1);
                txt_shouye.setTextColor(getResources().getColor(R.color.hei));
                img_chengji.setBackgroundResource(R.drawable.ico_cha_2);
                txt_chengji.setTextColor(getResources().getColor(R.color.lan));
                img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
                txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
                img_geren.setBackgroundResource(R.drawable.ico_setting_1);
                txt_geren.setTextColor(getResources().getColor(R.color.hei));
                break;
            case R.id.area_geren:
                img_shouye.setBackgroundResource(R.drawable.ico_home_1);
                txt_shouye.setTextColor(getResources().getColor(R.color.hei));
                img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
                txt_chengji.setTextColor(getResources().getColor(R.color.hei));
                img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
                txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
                img_geren.setBackgroundResource(R.drawable.ico_setting_2);
                txt_geren.setTextColor(getResources().getColor(R.color.lan));
                break;

        }
    }

    /**
     * The null checks skip tabs that were never opened, since a transaction cannot hide a fragment
     * that does not exist.
     */
    private void setHideFragment(FragmentTransaction transaction) {
        if (shouyeFragment != null) {
            transaction.hide(shouyeFragment);
        }
        if (yuekaoFragment != null) {
            transaction.hide(yuekaoFragment);
        }
        if (chaFragment != null) {
            transaction.hide(chaFragment);
        }
        if (gerenFragment != null) {
            transaction.hide(gerenFragment);
        }
    }
}
