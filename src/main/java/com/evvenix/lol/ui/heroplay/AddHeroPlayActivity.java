/*
 * Lets the user assemble a hero play plan from a map choice, summoner spells, an 18-entry skill
 * order, six equipment entries, a jewelry item, talent point counts and runes, plus a title and a
 * description. Each part is picked in a child activity started with request code 0, and
 * onActivityResult tells the results apart only by their result code. It stores each returned part
 * both in shared fields (lists, JSON strings, the geniusPre and runesPre summaries) and in the
 * matching views. buildPlanJson copies those fields into heroPlayDetail and serializes it. Save
 * stores the plan through UserPlayDBTask, inserting when planId is null and updating otherwise.
 * Release, offered only when the launching intent carries "from", saves the plan with a complete
 * flag of "1", asks for confirmation, then zips the serialized plan and posts it with the user id
 * and token.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.data.local.database.UserPlayDBTask;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.model.HeroPlayDetailModel.equipsModel;
import com.evvenix.model.HeroPlayDetailModel.geniusModel;
import com.evvenix.model.HeroPlayDetailModel.runesModel;
import com.evvenix.model.HeroPlayDetailModel.skillsModel;
import com.evvenix.lol.model.TalentInfoModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ZipHelper;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpResponseHandler;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.ListDialogFragment;
import com.evvenix.lol.toolbox.support.lib.dialogs.IListDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans;
import com.pelrodex.lol.rune.RuneActivity;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;

/**
 * Implements DialogButtonListener so the exit and publish dialogs report their button clicks back
 * to this activity, keyed by request code.
 */
public class AddHeroPlayActivity extends BaseActivity implements DialogButtonListener {

    private TextView saveView;

    private EditText nameView;

    /**
     * Placeholder icons for equipment, skills, spells and jewelry; each is hidden once its part
     * has content and shown again when a picker returns nothing.
     */
    private View addEquipIconView;

    private View addSkillIconView;

    private View addSpellIconView;

    private NoScrollGridView spellGrid;

    private NoScrollGridView skillGrid;

    private NoScrollGridView equipGrid;

    private ImageView jewelryImage;

    private View addJewelryIconView;

    /**
     * The talent views show the offensive, defensive and common point counts as plain strings.
     */
    private TextView playOffView;

    private TextView playDefView;

    private TextView playComView;

    /**
     * The rune views show one summary line per rune kind, built by showRunes or restored from
     * runesPre.
     */
    private TextView playJhView;

    private TextView playYjView;

    private TextView playDwView;

    private TextView playFyView;

    private EditText descView;

    /**
     * Read from nameView only at click time (save, release, talent picker) or taken from a stored
     * plan, so typing alone does not change it.
     */
    private String title;

    /**
     * Captured from descView on save or release, or set directly by result code 106.
     */
    private String descComment;

    /**
     * Replaced by the stored plan when planId is set. buildPlanJson writes into this same object,
     * so any value it does not set, such as season on an edited plan, keeps its stored value.
     */
    private HeroPlayDetailModel heroPlayDetail = new HeroPlayDetailModel();

    /**
     * Per-kind rune summary text, written by showRunes and saved with the plan.
     */
    private runesModel runesPre = new runesModel();

    /**
     * Talent point counts as strings; getCompleteFlag requires them to parse and sum to exactly
     * 30.
     */
    private geniusModel geniusPre = new geniusModel();

    private String roleId;

    /**
     * JSON list of skill maps (id, pic_url, key), passed back to AddHeroSkillActivity so it opens
     * with the current order.
     */
    private String skillJson;

    /**
     * JSON list of equipment maps (id, pic_url), passed back to ActivityPlans so it opens with the
     * current selection.
     */
    private String equipJson;

    /**
     * Talent data returned under "talent_info"; the talent click handler may first unwrap it from
     * a TalentInfoModel.
     */
    private String geniusJson;

    /**
     * Rune selection in the string form produced by RuneCode.encodeRunes. It is decoded back to a
     * map before it goes to RuneActivity or is counted in getCompleteFlag.
     */
    private String runesJson;

    /**
     * validatePlan requires exactly 6 entries here.
     */
    private ArrayList<equipsModel> lateEquips = new ArrayList<equipsModel>();

    /**
     * validatePlan requires exactly 2 entries; spells reuse equipsModel and carry only id and
     * pic_url.
     */
    private ArrayList<equipsModel> spells = new ArrayList<equipsModel>();

    /**
     * validatePlan requires exactly 18 entries; each one also carries the key shown on its grid
     * cell.
     */
    private ArrayList<skillsModel> skills = new ArrayList<skillsModel>();

    private TextView releaseView;

    /**
     * Only this field is saved; mapView's default text reaches it when save or release copies
     * mapView into it.
     */
    private String map;

    /**
     * Jewelry id, resolved to an image through EquipmentCache.getMasterMap.
     */
    private String jewelry;

    private TextView mapView;

    /**
     * Null for a new plan. When set, saves update that stored row and buildPlanJson leaves its
     * season untouched.
     */
    private String planId;

    /**
     * Sent with a publish request; the release handler reads them again so a login made after this
     * screen opened is picked up.
     */
    private String userId;

    private String token;

    private TextView cancelView;

    /**
     * The two request codes let onPositiveButtonClicked tell the exit dialog from the publish
     * dialog.
     */
    private static int exitDialogCode = 41;

    private static int publishDialogCode = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before initData, because initData and fillPlanData write into the
        // bound views. The listeners only read fields when clicked, so binding them last is
        // enough.
        setContentView(R.layout.activity_add_hero_play);

        bindViews();

        initData();

        bindListeners();

        // The banner back button goes through the same confirmation as the hardware back key.
        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showExitDialog();
            }
        });
        // Cancel finishes at once, with no dialog and no save.
        cancelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getExtras() must not be null here or in initData. The "name" extra is the event label.
        MobclickAgent.onEvent(this, AddHeroPlayActivity.class.getSimpleName(), getIntent()
                        .getExtras().getString("name"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means finishing happens only through the exit dialog's positive
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // The positive button ends in ActivityNavigator.finishActivity with no save step; the
        // negative button leaves the user on the screen.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
                        .setMessage(R.string.save_play_plan).setPositiveButtonText(R.string.positive_button)
                        .setRequestCode(exitDialogCode).setNegativeButtonText(R.string.negative_button).setRequestCode(exitDialogCode)
                        .setTag("custom-tag").show();
    }

    private void bindViews() {
        mapView = (TextView) findViewById(R.id.map);
        // The default text is the same string as the first item in the map dialog.
        mapView.setText("\u7ecf\u5178\u6a21\u5f0f-\u53ec\u5524\u5e08\u5ce1\u8c37");

        jewelryImage = (ImageView) findViewById(R.id.jewelry);

        spellGrid = (NoScrollGridView) findViewById(R.id.spell);

        skillGrid = (NoScrollGridView) findViewById(R.id.skill);

        equipGrid = (NoScrollGridView) findViewById(R.id.equip);

        playOffView = (TextView) findViewById(R.id.play_off);

        playDefView = (TextView) findViewById(R.id.play_def);

        playComView = (TextView) findViewById(R.id.play_com);

        playJhView = (TextView) findViewById(R.id.play_jh);

        playYjView = (TextView) findViewById(R.id.play_yj);

        playDwView = (TextView) findViewById(R.id.play_dw);

        playFyView = (TextView) findViewById(R.id.play_fy);

        descView = (EditText) findViewById(R.id.all_desc);

        saveView = (TextView) findViewById(R.id.save);

        nameView = (EditText) findViewById(R.id.play_name);

        releaseView = (TextView) findViewById(R.id.release);

        cancelView = (TextView) findViewById(R.id.cancel);

        addEquipIconView = findViewById(R.id.add_equip_icon);

        addSkillIconView = findViewById(R.id.add_skill_icon);

        addSpellIconView = findViewById(R.id.add_spell_icon);

        addJewelryIconView = findViewById(R.id.add_jewelry_icon);
    }

    private void bindListeners() {
        saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All three inputs are copied into fields right before validation, so validatePlan
                // and buildPlanJson see what is on screen now.
                title = nameView.getText().toString().trim();
                descComment = descView.getText().toString().trim();
                map = mapView.getText().toString().trim();
                if (validatePlan()) {
                    // planId chooses update or insert. Both paths store getCompleteFlag's result,
                    // so the row records whether it would pass the release check.
                    if (planId != null) {
                        if (UserPlayDBTask.updatePlay(planId, buildPlanJson(), title, roleId,
                                        getCompleteFlag())) {
                            ToastUtil.showToast("\u4fee\u6539\u73a9\u6cd5\u6210\u529f");
                            finish();
                        } else {
                            ToastUtil.showToast("\u4fee\u6539\u73a9\u6cd5\u5931\u8d25");
                        }
                    } else {
                        if (UserPlayDBTask.addPlay(buildPlanJson(), title, roleId,
                                        getCompleteFlag())) {
                            ToastUtil.showToast("\u4fdd\u5b58\u73a9\u6cd5\u6210\u529f");
                            finish();
                        } else {
                            ToastUtil.showToast("\u4fee\u6539\u73a9\u6cd5\u5931\u8d25");
                        }
                    }
                }
            }
        });

        findViewById(R.id.add_map).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking an item sets both mapView and the map field; closing the dialog leaves
                // both as they were.
                ListDialogFragment.createBuilder(AddHeroPlayActivity.this, getSupportFragmentManager())
                                .setTitle("\u5730\u56fe\u9009\u62e9:")
                                .setCancelButtonText("\u5173\u95ed")
                                .setItems(new String[] {"\u7ecf\u5178\u6a21\u5f0f-\u53ec\u5524\u5e08\u5ce1\u8c37",
                                                "\u6781\u5730\u5927\u4e71\u6597-\u568e\u54ed\u6df1\u6e0a",
                                                "\u7edf\u6cbb\u6218\u573a-\u6c34\u6676\u4e4b\u75d5",
                                                "\u7ecf\u5178\u6a21\u5f0f-\u626d\u66f2\u4e1b\u6797"})
                                .setListener(new IListDialogListener() {

                                    @Override
                                    public void onListItemSelected(String item, int position) {
                                        mapView.setText(item);
                                        map = item;
                                    }
                                }).show();
            }
        });

        findViewById(R.id.add_spell).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spell picker gets no extras, so it does not see the spells already chosen.
                Intent intent = new Intent();
                intent.setClass(AddHeroPlayActivity.this, AddSummonerSkillActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.add_skill).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The skill picker reads the hero id under "roleid" and the equipment picker under
                // "roleId"; extra keys are case-sensitive.
                intent.putExtra("roleid", roleId);
                if (skillJson != null)
                    intent.putExtra("skillJson", skillJson);
                intent.setClass(AddHeroPlayActivity.this, AddHeroSkillActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.add_equip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("roleId", roleId);
                // "from" = "play" is passed to both ActivityPlans and RuneActivity.
                intent.putExtra("from", "play");
                if (equipJson != null)
                    intent.putExtra("equipJson", equipJson);
                intent.setClass(AddHeroPlayActivity.this, ActivityPlans.class);
                AddHeroPlayActivity.this.startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.add_jewelry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddHeroPlayActivity.this, AddJewelryActivity.class);
                AddHeroPlayActivity.this.startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.add_genius).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                title = nameView.getText().toString().trim();
                // The talent picker receives the title as param_arg2, so a name must be entered
                // before it opens.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u73a9\u6cd5\u540d\u79f0");
                    return;
                }
                try {
                    // If geniusJson parses as a TalentInfoModel with non-empty data, geniusJson is
                    // replaced by that inner data. Otherwise it is left as is, and parse errors
                    // are printed and ignored.
                    TalentInfoModel talentInfoModel = JSON.parseObject(geniusJson,
                                    TalentInfoModel.class);
                    if (talentInfoModel != null && !TextUtils.isEmpty(talentInfoModel.getData())) {
                        geniusJson = talentInfoModel.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(AddHeroPlayActivity.this, ActivityFuwenPlans.class);
                // Sends type 1002, the current talent data, the title and the three current point
                // counts (param_arg4 to param_arg6).
                intent.putExtra("param_type", 1002);
                intent.putExtra("param_arg1", geniusJson);
                intent.putExtra("param_arg2", title);
                intent.putExtra("param_arg4", geniusPre.getOffensive());
                intent.putExtra("param_arg5", geniusPre.getDefensive());
                intent.putExtra("param_arg6", geniusPre.getCommon());

                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.add_runes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("from", "play");
                // The encoded runes are decoded to a map and re-serialized as JSON for
                // RuneActivity. When runesJson is null, no runes are sent.
                if (runesJson != null)
                    intent.putExtra("rJasonString", JSON.toJSONString(RuneCode
                                    .decodeRunes(runesJson)));
                intent.setClass(AddHeroPlayActivity.this, RuneActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    // "1" when the talent points add up to 30, the runes are not incomplete and a description is set
    private String getCompleteFlag() {
        // Example: offensive "21", defensive "9" and common "0" sum to 30. If runesJson decodes to
        // 30 entries and descComment is "" (non-null), the result is "1". A value such as "9a"
        // throws NumberFormatException, leaving total at 0 and the result "0". If decodeRunes
        // returns null, the size test is skipped and only the description decides.
        String completeFlag = "0";
        if (geniusPre != null) {
            String offensive = geniusPre.getOffensive();
            String defensive = geniusPre.getDefensive();
            String common = geniusPre.getCommon();
            if (defensive != null && common != null && offensive != null) {
                int total = 0;
                try {
                    total = Integer.valueOf(defensive) + Integer.valueOf(common)
                                    + Integer.valueOf(offensive);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (total != 30) {
                    completeFlag = "0";
                } else {
                    if (runesJson != null) {
                        Map<String, String> runeMap = RuneCode.decodeRunes(runesJson);
                        if (runeMap != null && runeMap.size() != 30) {
                            completeFlag = "0";
                        } else {
                            if (descComment == null)
                                completeFlag = "0";
                            else
                                completeFlag = "1";
                        }
                    } else {
                        completeFlag = "0";
                    }
                }
            } else {
                completeFlag = "0";
            }
        } else {
            completeFlag = "0";
        }

        return completeFlag;
    }

    protected String buildPlanJson() {
        // Every call writes into the shared heroPlayDetail, so the returned JSON always reflects
        // the fields at call time.
        heroPlayDetail.setRole_id(roleId);
        heroPlayDetail.setTitle(title);
        heroPlayDetail.setLateEquips(lateEquips);
        heroPlayDetail.setSpells(spells);
        heroPlayDetail.setSkills(skills);
        heroPlayDetail.setDescComment(descComment);
        heroPlayDetail.setGeniusPre(this.geniusPre);
        heroPlayDetail.setGeniusJson(this.geniusJson);
        heroPlayDetail.setRunes(this.runesJson);
        heroPlayDetail.setRunesPre(this.runesPre);
        heroPlayDetail.setMap(map);
        heroPlayDetail.setJewelry(jewelry);
        // Only new plans take PathConfig.season, which initData has just set from SeasonUtil.
        if (planId == null)
            heroPlayDetail.setSeason(PathConfig.season + "");
        return JSON.toJSONString(heroPlayDetail, SerializerFeature.BrowserCompatible);
    }

    protected boolean validatePlan() {
        // Checks run in order, and only the first failing one shows its toast. Example: 6 equips,
        // 2 spells, 17 skills and an empty map give the skills toast, not the map toast. runesPre
        // and geniusPre start non-null, so for a new plan the tests that matter there are the JSON
        // fields.
        if (title == null || title.equals("")) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u73a9\u6cd5\u540d\u79f0");
        } else if (runesPre == null || runesJson == null) {
            ToastUtil.showToast("\u8bf7\u6dfb\u52a0\u73a9\u6cd5\u7b26\u6587");
        } else if (geniusPre == null || geniusJson == null) {
            ToastUtil.showToast("\u8bf7\u6dfb\u52a0\u73a9\u6cd5\u5929\u8d4b");
        } else if (lateEquips.size() != 6) {
            ToastUtil.showToast("\u8bf7\u6dfb\u52a0\u5b8c\u6574\u73a9\u6cd5\u51fa\u88c5");
        } else if (spells.size() != 2) {
            ToastUtil.showToast("\u8bf7\u6dfb\u52a0\u73a9\u6cd5\u53ec\u5524\u5e08\u6280\u80fd");
        } else if (skills.size() != 18) {
            ToastUtil.showToast("\u8bf7\u6dfb\u52a0\u73a9\u6cd5\u82f1\u96c4\u6280\u80fd");
        } else if (map == null || map.equals("")) {
            ToastUtil.showToast("\u8bf7\u6dfb\u9009\u62e9\u73a9\u6cd5\u6240\u5c5e\u5730\u56fe");
        } else if (jewelry == null || jewelry.equals("")) {
            ToastUtil.showToast("\u8bf7\u6dfb\u9009\u62e9\u9970\u54c1");
        } else {
            return true;
        }
        return false;
    }

    private void initData() {
        // PathConfig.season is static and shared, and buildPlanJson and publishPlan read it later.
        PathConfig.season = SeasonUtil.getSeason(this);
        ((TextView) findViewById(R.id.banner_title)).setText("\u6dfb\u52a0\u73a9\u6cd5");
        Bundle data = getIntent().getExtras();
        roleId = data.getString("roleid");
        planId = data.getString("planid");
        String from = data.getString("from");
        // Read once at startup; the release handler reads them again on each click.
        userId = AppContext.getInstance().getUserInfo().getUserId();
        token = AppContext.getInstance().getUserInfo().getToken();
        String hero_icon = data.getString("pic_url");
        ImageView heroImageView = (ImageView) findViewById(R.id.hero_iv);
        String name = data.getString("name");
        TextView heroNameView = (TextView) findViewById(R.id.hero_name);
        heroNameView.setText(name);

        ImageLoader.displayImage(hero_icon, heroImageView, PathConfig.heroImagePlaceholder);
        // When editing, the stored plan replaces heroPlayDetail, and the screen is filled only if
        // a row was found.
        if (planId != null) {
            heroPlayDetail = UserPlayDBTask.getUserPlayById(planId);
            if (heroPlayDetail != null)
                fillPlanData();
        }
        // Without "from", the release row is hidden and cancel stays. With it, the release handler
        // is attached and the cancel row is hidden instead.
        if (from == null) {
            findViewById(R.id.rl_release).setVisibility(View.GONE);
        } else {
            releaseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String islogin = UserManager.getInstance().isLoggedIn() ? "1" : null;
                    userId = AppContext.getInstance().getUserInfo().getUserId();
                    token = AppContext.getInstance().getUserInfo().getToken();
                    // A missing id or token opens login with request code 1 and stops, so the user
                    // must tap release again after logging in.
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                        ActivityNavigator.startLogin(AddHeroPlayActivity.this, 1);
                        return;
                    }
                    if (TextUtils.isEmpty(userId) == false && TextUtils.isEmpty(token) == false
                                    && islogin == null) {

                    }
                    title = nameView.getText().toString().trim();
                    descComment = descView.getText().toString().trim();
                    map = mapView.getText().toString().trim();
                    if (validatePlan()) {
                        // Release demands a complete flag of "1", while save accepts either flag.
                        String isComplete = getCompleteFlag();
                        if (isComplete.equals("1")) {
                            // The plan is stored locally with flag "1" before the dialog.
                            // Publishing happens only if the user confirms.
                            if (planId != null)
                                UserPlayDBTask.updatePlay(planId, buildPlanJson(), title, roleId,
                                                "1");
                            else
                                UserPlayDBTask.addPlay(buildPlanJson(), title, roleId, "1");
                            showPublishDialog();
                        } else {
                            ToastUtil.showToast("\u8bf7\u5c06\u73a9\u6cd5\u8865\u5145\u5b8c\u6574");
                        }
                    }
                }
            });
            findViewById(R.id.rl_cancel).setVisibility(View.GONE);
        }
    }

    private void fillPlanData() {
        // Each part is restored both into its field and onto the screen, so a later save without
        // changes writes back the same data.
        map = heroPlayDetail.getMap();
        jewelry = heroPlayDetail.getJewelry();
        showJewelry(jewelry);
        // The lists now refer to the stored plan's list objects, so later update calls clear and
        // refill those same lists.
        spells = heroPlayDetail.getSpells();
        if (spells != null && spells.size() > 0) {
            addSpellIconView.setVisibility(View.GONE);
            PlayGridAdapter playingAdapter = null;
            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < spells.size(); i++) {
                // This local map shadows the map field inside the loop.
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", spells.get(i).getId());
                map.put("pic_url", spells.get(i).getPic_url());
                mapList.add(map);
            }
            playingAdapter = new PlayGridAdapter(this, mapList, "spell");
            spellGrid.setAdapter(playingAdapter);
        }
        lateEquips = heroPlayDetail.getLateEquips();
        if (lateEquips != null && lateEquips.size() > 0) {
            addEquipIconView.setVisibility(View.GONE);
            PlayGridAdapter playingAdapter = null;
            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < lateEquips.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", lateEquips.get(i).getId());
                map.put("pic_url", lateEquips.get(i).getPic_url());
                mapList.add(map);
            }
            // equipJson and skillJson are rebuilt so their pickers open with the stored selection.
            // No spell JSON is needed, because the spell picker takes no extras.
            equipJson = JSON.toJSONString(mapList);
            playingAdapter = new PlayGridAdapter(this, mapList, "equip");
            equipGrid.setAdapter(playingAdapter);

        }
        skills = heroPlayDetail.getSkills();
        if (skills != null && skills.size() > 0) {
            addSkillIconView.setVisibility(View.GONE);
            PlayGridAdapter playingAdapter = null;
            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < skills.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", skills.get(i).getId());
                map.put("pic_url", skills.get(i).getPic_url());
                map.put("key", skills.get(i).getKey());
                mapList.add(map);
            }
            skillJson = JSON.toJSONString(mapList);
            playingAdapter = new PlayGridAdapter(this, mapList, "skill");
            skillGrid.setAdapter(playingAdapter);
        }
        // One try covers all of these. If a getter throws (for example on a null geniusPre), the
        // remaining assignments are skipped and the earlier ones stay.
        try {
            map = heroPlayDetail.getMap();
            mapView.setText(map);
            title = heroPlayDetail.getTitle();
            nameView.setText(title);
            geniusPre = heroPlayDetail.getGeniusPre();
            geniusJson = heroPlayDetail.getGeniusJson();
            playOffView.setText(geniusPre.getOffensive());
            playDefView.setText(geniusPre.getDefensive());
            playComView.setText(geniusPre.getCommon());
            runesPre = heroPlayDetail.getRunesPre();
            runesJson = heroPlayDetail.getRunes();
            playDwView.setText(runesPre.getDw());
            playFyView.setText(runesPre.getFy());
            playYjView.setText(runesPre.getYj());
            playJhView.setText(runesPre.getJh());
            descComment = heroPlayDetail.getDescComment();
            descView.setText(descComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch uses only the result code, since every picker was started with request code 0.
        // 101 to 103 carry a JSON array of string maps for spells, skills and equipment. 104
        // carries talents, 105 runes, 106 the description and 107 the jewelry id.
        if (resultCode == 101) {
            String content = data.getStringExtra("content");
            if (content != null) {
                try {
                    ArrayList<Map<String, String>> result = JSON.parseObject(content,
                                    ArrayList.class);
                    updateSpells(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (resultCode == 102) {
            // skillJson is assigned before parsing, so text that fails to parse is still kept and
            // later handed back to the skill picker; the skills list stays unchanged.
            skillJson = data.getStringExtra("content");
            if (skillJson != null) {
                try {
                    ArrayList<Map<String, String>> result = JSON.parseObject(skillJson,
                                    ArrayList.class);
                    updateSkills(result);
                } catch (Exception e) {
                }

            }
        }
        if (resultCode == 103) {
            // The same holds for equipJson: it is kept even when parsing fails, while lateEquips
            // stays unchanged.
            equipJson = data.getStringExtra("content");
            if (equipJson != null) {
                try {
                    ArrayList<Map<String, String>> result = JSON.parseObject(equipJson,
                                    ArrayList.class);
                    updateEquips(result);
                } catch (Exception e) {
                }

            }
        }
        if (resultCode == 104) {
            try {
                String offensive = data.getStringExtra("offensive");
                String defensive = data.getStringExtra("defensive");
                String common = data.getStringExtra("common");
                // geniusJson is overwritten even when the extra is absent, and the three counts go
                // into geniusPre before they are displayed.
                geniusJson = data.getStringExtra("talent_info");
                geniusPre.setOffensive(offensive);
                geniusPre.setDefensive(defensive);
                geniusPre.setCommon(common);
                showTalents(data.getStringExtra("offensive"), data.getStringExtra("defensive"),
                                data.getStringExtra("common"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (resultCode == 105) {
            String content = data.getStringExtra("rJasonString");
            if (content != null) {
                try {
                    // The returned rune map is re-encoded into runesJson and then summarized by
                    // showRunes.
                    HashMap<String, String> map = JSON.parseObject(content, HashMap.class);
                    runesJson = RuneCode.encodeRunes(map);
                    showRunes(map);
                } catch (Exception e) {
                }

            }
        }
        if (resultCode == 106) {
            String content = data.getStringExtra("content");
            if (content != null) {
                // The description field is updated here without re-reading descView, although save
                // and release later re-read it.
                descComment = content;
                showDescription(content);
            }
        }
        if (resultCode == 107) {
            String content = data.getStringExtra("content");
            if (content != null) {
                jewelry = content;
                showJewelry(content);
            }
        }
    }

    private void showJewelry(String jewelryId) {
        // The add icon appears when the id is empty or unknown to the master map; otherwise the
        // item's image is loaded.
        Map<String, EquipmentMasterModel> masterMaps = EquipmentCache.getMasterMap();
        if (jewelryId == null || jewelryId.equals("") || masterMaps.get(jewelryId) == null) {
            addJewelryIconView.setVisibility(View.VISIBLE);
        } else {
            addJewelryIconView.setVisibility(View.GONE);
            ImageLoader.displayImage(masterMaps.get(jewelryId).getPic_url(), jewelryImage,
                            PathConfig.equipPlaceholder);
        }
    }

    private void updateSpells(ArrayList<Map<String, String>> spellMap) {
        PlayGridAdapter playingAdapter;
        // A null or empty result only shows the add icon again; the previous spells and grid stay.
        // A non-empty result rebuilds the list, and the adapter keeps the given maps.
        if (spellMap != null && spellMap.size() > 0) {
            addSpellIconView.setVisibility(View.GONE);
            playingAdapter = new PlayGridAdapter(this, spellMap, "spell");
            spellGrid.setAdapter(playingAdapter);
            spells.clear();
            for (int i = 0; i < spellMap.size(); i++) {

                equipsModel spellModel = new equipsModel();
                spellModel.setId(spellMap.get(i).get("id"));
                spellModel.setPic_url(spellMap.get(i).get("pic_url"));
                spells.add(spellModel);
            }
        } else {
            addSpellIconView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSkills(ArrayList<Map<String, String>> skillsMap) {
        PlayGridAdapter playingAdapter;
        // Same rules as updateSpells; each entry also copies "key", which makes the grid use the
        // skill cell layout.
        if (skillsMap != null && skillsMap.size() > 0) {
            addSkillIconView.setVisibility(View.GONE);
            playingAdapter = new PlayGridAdapter(this, skillsMap, "skill");
            skillGrid.setAdapter(playingAdapter);
            skills.clear();
            for (int i = 0; i < skillsMap.size(); i++) {

                skillsModel skillModel = new skillsModel();
                skillModel.setId(skillsMap.get(i).get("id"));
                skillModel.setPic_url(skillsMap.get(i).get("pic_url"));
                skillModel.setKey(skillsMap.get(i).get("key"));
                skills.add(skillModel);
            }
        } else {
            addSkillIconView.setVisibility(View.VISIBLE);
        }
    }

    private void updateEquips(ArrayList<Map<String, String>> equipsMap) {
        PlayGridAdapter playingAdapter;
        // Same rules as updateSpells, filling lateEquips, which validatePlan requires to hold 6
        // entries.
        if (equipsMap != null && equipsMap.size() > 0) {
            addEquipIconView.setVisibility(View.GONE);
            playingAdapter = new PlayGridAdapter(this, equipsMap, "equip");
            equipGrid.setAdapter(playingAdapter);
            lateEquips.clear();
            for (int i = 0; i < equipsMap.size(); i++) {
                equipsModel equipModel = new equipsModel();
                equipModel.setId(equipsMap.get(i).get("id"));
                equipModel.setPic_url(equipsMap.get(i).get("pic_url"));
                lateEquips.add(equipModel);
            }
        } else {
            addEquipIconView.setVisibility(View.VISIBLE);
        }
    }

    private void showTalents(String offensive, String defensive, String common) {
        playOffView.setText(offensive);
        playDefView.setText(defensive);
        playComView.setText(common);
    }

    // Counts each rune name and groups the counts by rune kind
    private void showRunes(HashMap<String, String> runes) {
        // Example: a map with 9 entries valued A and 21 valued B gives runesMap {A=9, B=21}. The
        // keys of runes are not used, only the values.
        HashMap<String, Integer> runesMap = new HashMap<>();
        if (runes != null) {
            for (Entry<String, String> runeEntry : runes.entrySet()) {
                String runeStringValue = runeEntry.getValue();
                if (runesMap.get(runeStringValue) == null) {
                    runesMap.put(runeStringValue, 1);
                } else {
                    int runeTotalValue = runesMap.get(runeStringValue) + 1;
                    runesMap.put(runeStringValue, runeTotalValue);
                }
            }
        }
        String fyString = "";
        String dwString = "";
        String yjString = "";
        String jhString = "";
        // Each name is sorted by the first of four fixed substrings it contains, tested in order.
        // Names containing none are dropped. A segment is the name, a separator character, the
        // count and a space. HashMap iteration order decides the order of segments.
        Iterator<Entry<String, Integer>> runeIt = runesMap.entrySet().iterator();
        while (runeIt.hasNext()) {
            Entry<String, Integer> runeEntry = runeIt.next();
            String runeString = runeEntry.getKey();
            int runeInt = runeEntry.getValue();
            if (runeString.contains("\u5370\u8bb0")) {
                yjString += (runeString + "\u00d7" + runeInt + " ");
            } else if (runeString.contains("\u96d5\u7eb9")) {
                dwString += (runeString + "\u00d7" + runeInt + " ");
            } else if (runeString.contains("\u7b26\u5370")) {
                fyString += (runeString + "\u00d7" + runeInt + " ");
            } else if (runeString.contains("\u7cbe\u534e")) {
                jhString += (runeString + "\u00d7" + runeInt + " ");
            }
        }

        playDwView.setText(dwString);
        playYjView.setText(yjString);
        playFyView.setText(fyString);
        playJhView.setText(jhString);
        // runesPre keeps the same text, which is saved with the plan and restored by fillPlanData.
        runesPre.setDw(dwString);
        runesPre.setFy(fyString);
        runesPre.setJh(jhString);
        runesPre.setYj(yjString);
    }

    private void showDescription(String description) {
        descView.setText(description);
    }

    private void showPublishDialog() {
        // A positive click calls publishPlan(buildPlanJson()), so the published JSON reflects the
        // fields at that moment.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
                        .setMessage(R.string.user_play_publish).setPositiveButtonText(R.string.positive_button)
                        .setRequestCode(publishDialogCode).setNegativeButtonText(R.string.negative_button).setRequestCode(publishDialogCode)
                        .setTag("custom-tag").show();
    }

    // Writes the plan to a temporary file, zips it and uploads it
    private void publishPlan(String tmpJson) {
        // equipItems, title and map are locals shadowing the fields; they are filled from the
        // parsed plan, or stay empty when parsing fails.
        String equipItems = "";
        String title = "";
        String map = "";
        // The file gets the AnzoTool-encoded string, not tmpJson itself.
        String result = AnzoTool.encodeString(this, tmpJson);
        HeroPlayDetailModel heroPlayDetail = null;
        try {
            // The plan is parsed back to learn its season, which picks the folder for tmp.json and
            // tmp.zip. A failure in parsing, writing or zipping is printed, and the request is
            // still sent.
            heroPlayDetail = ApiClient.parseJson(tmpJson, HeroPlayDetailModel.class);
            ImageLoader.writeFile("hero/tmp/tmp.json", result, heroPlayDetail.getSeason());
            String localFile = ImageLoader.getFilePath(heroPlayDetail.getSeason(),
                            "hero/tmp/tmp.json");
            ZipHelper.zip(localFile, ImageLoader.getFilePath(heroPlayDetail.getSeason(),
                            "hero/tmp/tmp.zip"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (heroPlayDetail != null) {
            try {
                title = heroPlayDetail.getTitle();
                map = heroPlayDetail.getMap();
                ArrayList<equipsModel> equipsList = heroPlayDetail.getLateEquips();
                if (equipsList != null && equipsList.size() > 0) {
                    List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < equipsList.size(); i++) {
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", equipsList.get(i).getId());
                        map1.put("pic_url", equipsList.get(i).getPic_url());
                        // Ids are joined with a trailing comma. Example: ids "1001" and "3006"
                        // give "1001,3006,".
                        equipItems += equipsList.get(i).getId() + ",";
                        mapList.add(map1);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            title = "";
            map = "";
        }

        // The request carries user id, hero id, equipment ids, title, token and map, then the zip
        // file and the season.
        RequestParams paramsV = new RequestParams();
        paramsV.put("userid", userId);
        paramsV.put("role_id", roleId);
        paramsV.put("equips", equipItems);
        paramsV.put("title", title);
        paramsV.put("token", token);
        paramsV.put("map", map);
        // The zip is read back using the season of the parsed plan, or PathConfig.season if the
        // plan could not be parsed.
        File file = new File(ImageLoader.getFilePath(heroPlayDetail != null ? heroPlayDetail
                        .getSeason() : PathConfig.season + "", "hero/tmp/tmp.zip"));
        try {
            // A missing zip is printed, and the request goes out without the file part.
            paramsV.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        paramsV.put("season", this.heroPlayDetail.getSeason());

        ApiClient.post((Context) AddHeroPlayActivity.this, ApiClient.PUBLISH_PLAY_URL, paramsV,
                        (HttpResponseHandler) new JsonResponseHandler() {

                            @Override
                            public void onSuccess(int arg0, Header[] arg1, String content) {
                                // Non-null data means success: the activity returns RESULT_OK with
                                // result "release" and finishes. Code "707" shows a fixed message,
                                // "800" shows the server's message, and anything else shows a
                                // generic failure.
                                DataModel model = ApiClient.parseJson(content, DataModel.class);
                                if (model != null && model.getData() != null) {
                                    ToastUtil.showToast("\u53d1\u5e03\u6210\u529f\uff01");
                                    Intent intent = new Intent();
                                    intent.putExtra("result", "release");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (model != null && model.getCode().equals("707")) {
                                    ToastUtil.showToast("\u8be5\u73a9\u6cd5\u5df2\u5b58\u5728\uff0c\u8bf7\u4fee\u6539\u4e4b\u540e\u518d\u53d1\u5e03\uff01");
                                } else if (model != null && model.getCode().equals("800")) {
                                    ToastUtil.showToast(model.getMessage());
                                } else {
                                    ToastUtil.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u5c1d\u8bd5");
                                }

                            }

                            @Override
                            public void onFailure(int arg0, Header[] arg1, String arg2,
                                            Throwable arg3) {
                                // An HTTP failure shows a toast with the status code; the activity
                                // stays open.
                                ToastUtil.showToast("\u4e0a\u4f20\u5931\u8d25statusCode is " + arg0);
                            }
                        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(AddHeroPlayActivity.this);

        // Hides the soft keyboard for both text fields whenever the screen pauses.
        InputMethodManager inputManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(descView.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(AddHeroPlayActivity.this);
    }

    // Grid adapter for the spell, skill and equipment icons
    private class PlayGridAdapter extends BaseAdapter {
        /**
         * type picks the placeholder image; it is one of "equip", "skill" or "spell".
         */
        private String type;

        private List<Map<String, String>> items;

        @Override
        public Object getItem(int position) {
            return getMapAt(position);
        }

        /**
         * Keeps the given list itself, so adding to or removing from that list outside changes
         * what the grid shows on its next layout.
         */
        public PlayGridAdapter(Context context, List<Map<String, String>> items2, String type) {
            items = items2;
            this.type = type;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Map<String, String> getMapAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every call, and convertView is never reused. The layout
            // depends on whether the item has a "key".
            Map<String, String> map = items.get(position);
            ImageView cellImageView;
            View v;
            if (map.get("key") != null) {
                v = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.hero_play_skill_grid_cell, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.global_equip_grid_cell, parent, false);
            }
            cellImageView = (ImageView) v.findViewById(R.id.cell_img);
            try {
                if (map.get("key") != null)
                    ((TextView) v.findViewById(R.id.skill_key)).setText(map.get("key"));
                String pic_url = map.get("pic_url");
                if (type.equals("equip")) {
                    ImageLoader.displayImage(pic_url, cellImageView, PathConfig.equipPlaceholder);
                } else if (type.equals("skill")) {
                    ImageLoader.displayImage(pic_url, cellImageView, PathConfig.skillPlaceholder);
                } else if (type.equals("spell")) {
                    ImageLoader.displayImage(pic_url, cellImageView, PathConfig.spellPlaceholder);
                }
            } catch (Exception e) {
                Log.d("\u6570\u636e\u9519\u8bef", "\u6709\u7a7a\u5b57\u7b26\u4e32");
            }
            return v;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The exit confirmation finishes through ActivityNavigator, and the publish confirmation
        // serializes and uploads the current plan.
        if (requestCode == exitDialogCode) {
            ActivityNavigator.finishActivity(this);
        } else if (requestCode == publishDialogCode) {
            publishPlan(buildPlanJson());
        }
    }

    /**
     * The negative and neutral buttons only close the dialog.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
