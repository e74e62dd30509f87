/*
 * Shows all heroes from HeroRepository in a grid for the user to pick one. Without a "from" extra,
 * the pick is returned to the caller with result code 100. With it, AddUserPlayActivity is opened
 * for the chosen hero, and this screen closes once that screen reports a "result" string.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.HeroModel.HeroMasterModel;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.HeroGridAdapter2;
import com.evvenix.lol.ui.heroplay.AddUserPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class HeroChooseActivity extends BaseActivity {

    public LoadingDialog dialogHelper;
    private List<HeroMasterModel> heroes = new ArrayList<>();
    private String from;
    /**
     * Request code used to recognize AddUserPlayActivity's reply in onActivityResult.
     */
    public static final int REQUEST_ADD_PLAY = 3;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_choose);
        TextView title = (TextView) findViewById(R.id.banner_title);
        title.setText("选择英雄");
        if (getIntent() != null && getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
        }
        setupBackButton();
        loadHeroes();

    }

    /**
     * The grid and its adapter are created only when the repository returns at least one hero; an
     * empty list leaves the grid without an adapter.
     */
    private void loadHeroes() {
        fetchHeroes();
        if (heroes.size() > 0) {
            setupHeroGrid();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 应对硬件返回与界面返回按钮基本一样的操作
     */
    private void setupBackButton() {
        View backButton = findViewById(R.id.banner_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupHeroGrid() {
        GridView blueGrid = (GridView) findViewById(R.id.all_hero);
        HeroGridAdapter2 heroAdapter = new HeroGridAdapter2(this, heroes, "dark");

        // A fully transparent drawable removes the grid's default press highlight.
        blueGrid.setSelector(new ColorDrawable(0));
        blueGrid.setAdapter(heroAdapter);
        blueGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeroMasterModel itemHero = heroes.get(position);
                // Any non-null "from" value chooses the add-play flow, which passes the id, the
                // picture URL and the name as nickname-name, for example Nick-Name.
                if (from != null) {
                    Intent intent = new Intent(HeroChooseActivity.this, AddUserPlayActivity.class);
                    intent.putExtra("roleid", itemHero.getId());
                    intent.putExtra("pic_url", itemHero.getPic_url());
                    intent.putExtra("name", itemHero.getNickname() + "-" + itemHero.getName());
                    startActivityForResult(intent, REQUEST_ADD_PLAY);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("roleid", itemHero.getId());
                    intent.putExtra("pic_url", itemHero.getPic_url());
                    // The caller receives roleid and pic_url with result code 100, not RESULT_OK.
                    setResult(100, intent);
                    finish();
                }

            }
        });
    }

    private void fetchHeroes() {
        heroes = HeroRepository.getAllHeroes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_PLAY: {
                // The screen closes only if the reply carries a "result" string; the resultCode is
                // not checked.
                if (data != null && data.getExtras() != null && data.getExtras().getString("result") != null) {
                    finish();
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
