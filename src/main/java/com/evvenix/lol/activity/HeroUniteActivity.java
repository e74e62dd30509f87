/*
 * Builds a detail page for one hero whose id arrives as the "roleid" intent extra. onCreate reads
 * that id, opens the hero database and copies the hero row, skills, paired heroes, same-area
 * heroes and role groups into public fields, then fills the header. The page hosts four tab
 * fragments in one frame; they are created on first use and kept in a tag map, so switching tabs
 * hides every fragment and shows one instead of rebuilding them. Each resume reads the stored user
 * id and token and, when both exist, asks the server whether this hero is a favorite. The favorite
 * button then adds, cancels or opens the login screen, depending on that state.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.lol.db.HeroDatabase;
import com.evvenix.lol.fragment.HeroAroundFragment;
import com.evvenix.lol.fragment.HeroGuideFragment;
import com.evvenix.lol.fragment.HeroIntroFragment;
import com.evvenix.lol.fragment.HeroPlayFragment;
import com.evvenix.model.FavRoleModel;
import com.evvenix.model.HeroDetailModel;
import com.evvenix.model.HeroSkillModel;
import com.evvenix.net.ApiClient;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HeroUniteActivity extends FragmentActivity
{
    /**
     * Stays null until onResume finds both stored credentials. Together with token it decides
     * whether the favorite button sends a request or opens the login screen.
     */
    private String userId;

    private String token;

    /**
     * Set by initArgs before any query runs. It is the key for every database query here and for
     * all three favorite requests.
     */
    public String roleId;

    public String getRoleId()
    {
        return roleId;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public LoadingDialog utilHelper;

    /**
     * The four tag values serve both as fragment manager tags and as fragMap keys, and
     * createFragment maps each one to a fragment class. Changing a value means fragments saved
     * under the old tag are no longer found after the activity is recreated.
     */
    public static final String TAG_INTRO = "HeroInro";

    public static final String TAG_PLAY = "HeroPlay";

    public static final String TAG_GUIDE = "HeroGuide";

    public static final String TAG_AROUND = "HeroAround";

    /**
     * Static, so every instance of this activity shares one loader.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    private DatabaseHelper dbHelper;

    /**
     * Opened in initDatabase during onCreate and closed in finish.
     */
    public HeroDatabase heroDb;

    /**
     * Maps each tag to the fragment this instance has added or found restored in the fragment
     * manager. It is filled by initIntroTab and showFragment, and hideAllFragments walks it.
     */
    private HashMap<String, Fragment> fragMap = new HashMap<String, Fragment>();

    /**
     * Passed to the image loader together with the picture URL as its directory argument.
     */
    private static String HERO_PIC_DIR = "hero/pic/heros/";

    /**
     * Starts as an empty model, so the getters can still be called when no hero row matches.
     * loadHeroDetail replaces it with a model built from the query result.
     */
    public HeroDetailModel.HeroDetailMasterModel heroDetail = new HeroDetailModel.HeroDetailMasterModel();

    /**
     * Each entry is a map with upper-case keys such as "ID", "NAME", "PICURL", "KEY" and
     * "PASSIVE". Null column values are stored as empty strings.
     */
    public List<Map<String, Object>> skills = new ArrayList<Map<String, Object>>();

    /**
     * Rows returned for relation type "bro", stored with lower-case keys that match the column
     * names.
     */
    public List<Map<String, Object>> broList = new ArrayList<Map<String, Object>>();

    /**
     * Rows returned for relation type "pa", in the same shape as broList.
     */
    public List<Map<String, Object>> paList = new ArrayList<Map<String, Object>>();

    /**
     * Heroes that share this hero's area. Each map holds "hero_id", "pic_url" and "name".
     */
    public List<Map<String, Object>> sameAreaHeroes = new ArrayList<Map<String, Object>>();

    /**
     * Role group rows, with keys "roles", "desc" and "roleids".
     */
    public List<Map<String, Object>> relatedRoles = new ArrayList<Map<String, Object>>();

    /**
     * Written by loadHeroDetail and read by loadSameAreaHeroes, so the hero row must be loaded
     * first.
     */
    public String area;

    /**
     * Mirrors the server's answer. Each favorite tap reads it to choose between an add request and
     * a cancel request, and only successful responses change it.
     */
    private boolean isFavorite = false;

    private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();

    /**
     * The steps must run in this order. initArgs sets roleId, which every query needs.
     * initDatabase opens heroDb before loadData reads from it. The tab setup and listeners follow
     * once the data is in place. The analytics event is labelled "nickname-name", built from
     * whatever heroDetail holds by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hero_unite_page);
        ((Button) findViewById(R.id.hero_intro)).setBackgroundResource(R.drawable.bottom_bg_sel);
        initArgs();
        initDatabase();
        loadData();
        initIntroTab();
        initListeners();
        MobclickAgent.onEvent(this, HeroUniteActivity.class.getSimpleName(), new StringBuilder().append(heroDetail.getNickname()).append("-")
                        .append(heroDetail.getName()).toString());
    }

    /**
     * After the activity is recreated, the fragment manager restores any fragments that were added
     * earlier, but fragMap starts empty. Re-registering them by tag lets showFragment show the
     * existing instances instead of adding a second copy of each one to the frame. Everything
     * found is hidden before the intro fragment is shown.
     */
    private void initIntroTab()
    {
        for (String t : new String[] { TAG_INTRO, TAG_PLAY, TAG_GUIDE, TAG_AROUND })
        {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(t);
            if (restored != null)
                fragMap.put(t, restored);
        }
        hideAllFragments();
        showFragment(TAG_INTRO);
    }

    /**
     * loadHeroDetail must run before loadSameAreaHeroes, because it sets area. The header is
     * filled only when a hero row provided an id and at least one skill row exists. For example, a
     * hero with no skill rows keeps the default header views.
     */
    private void loadData()
    {
        loadHeroDetail();
        loadSkills();
        loadRelatedRoles();
        loadSameAreaHeroes();
        loadRoleGroups();
        // 绑定头部信息
        if (heroDetail != null && skills != null && heroDetail.getId() != null && !skills.isEmpty())
            bindHeroHeader();
    }

    /**
     * Credentials are read again on every resume, so coming back from the login screen refreshes
     * the favorite state. If storage lacks either value, the fields keep whatever they held
     * before. When either field is still null, the button is set to its unfavorited look and no
     * request is sent.
     */
    @Override
    protected void onResume()
    {
        // The helper is opened only around the static getValue lookups and is closed again
        // straight away.
        dbHelper = new DatabaseHelper(this);
        // 查询当前用户
        if (DatabaseHelper.getValue("userid") != null && DatabaseHelper.getValue("token") != null)
        {
            this.userId = DatabaseHelper.getValue("userid");
            this.token = DatabaseHelper.getValue("token");
        }
        dbHelper.close();
        if ((this.userId != null) && (this.token != null))
        {
            // Runs the server check. Its callback sets the button's look and isFavorite.
            new LoadFavoriteTask().execute();
        }
        else
        {
            ((Button) findViewById(R.id.hero_favorite)).setText("收藏");
            ((Button) findViewById(R.id.hero_favorite)).setBackgroundColor(0xffffaf53);
            ((Button) findViewById(R.id.hero_favorite)).setTextColor(0xffffffff);
        }
        super.onResume();
        PageTracker.onResume(HeroUniteActivity.this);
    }

    private void initDatabase()
    {
        Log.d("HeroDb", "set up databases");
        heroDb = new HeroDatabase(this);
        heroDb.open();
    }

    /**
     * Closing heroDb here means every path that finishes the activity releases it, the banner back
     * button included.
     */
    @Override
    public void finish()
    {
        super.finish();
        heroDb.close();
    }

    /**
     * The placeholder drawable is set before the picture is requested, so the image view is never
     * left blank. Any exception from the loader is only logged, and the text fields are still
     * filled.
     */
    private void bindHeroHeader()
    {
        ImageView image = (ImageView) findViewById(R.id.hero_img);
        image.setBackgroundResource(R.drawable.cdefault);
        try
        {
            String imageUrl = heroDetail.getPic_url();
            imageLoader.loadImage(image, imageUrl, imageCallback, HeroUniteActivity.this, HERO_PIC_DIR);
        }
        catch (Exception e)
        {
            Log.d("下载图片出错", "空地址");
        }
        TextView heroName = (TextView) findViewById(R.id.hero_name);
        TextView heroType = (TextView) findViewById(R.id.hero_type);
        TextView heroPrice = (TextView) findViewById(R.id.hero_price);
        TextView heroPoint = (TextView) findViewById(R.id.hero_point);
        // Removes the gender prefixes and their trailing space from the filter text. For example,
        // "女性 法师 刺客" becomes "法师 刺客".
        String filterType = heroDetail.getFilter().replaceAll("男性 ", "").replaceAll("女性 ", "");
        // Displayed as "nickname-name", the same label the analytics event uses.
        heroName.setText(new StringBuilder().append(heroDetail.getNickname()).append("-").append(heroDetail.getName()).toString());
        heroType.setText(filterType);
        heroPrice.setText("金币：" + heroDetail.getMoney());
        heroPoint.setText("点券：" + heroDetail.getPoint());
    }

    /**
     * The four tab buttons share tabClickListener, which dispatches on the view id. The favorite
     * button has its own listener.
     */
    public void initListeners()
    {
        findViewById(R.id.hero_intro).setOnClickListener(tabClickListener);
        findViewById(R.id.hero_equipment).setOnClickListener(tabClickListener);
        findViewById(R.id.hero_guide).setOnClickListener(tabClickListener);
        findViewById(R.id.hero_around).setOnClickListener(tabClickListener);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.hero_favorite).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // There are three cases. Logged in and not a favorite sends an add request. Logged
                // in and already a favorite sends a cancel request. Missing either credential
                // opens the login screen, and onResume refreshes the state when the user comes
                // back.
                if ((userId != null) && (token != null) && !isFavorite)
                {
                    new AddFavoriteTask().execute();
                }
                else if ((userId != null) && (token != null) && isFavorite)
                {
                    new CancelFavoriteTask().execute();
                }
                else
                {
                    ActivityNavigator.start(HeroUniteActivity.this, LoginActivity.class);
                }
            }
        });
    }

    /**
     * doInBackground stores the server response in result, and onPostExecute reads it to update
     * the button.
     */
    private class AddFavoriteTask extends BaseAsyncTask<Void, Void, Void>
    {
        private FavRoleModel result;

        @Override
        protected Void doInBackground(Void... arg0)
        {
            result = ApiClient.addFavoriteRole(userId, token, roleId);
            return null;
        }

        @Override
        protected void onPostExecute(Void ret)
        {
            // A null result is reported as a load failure. A result whose getData is false means
            // the server declined, and the state is left unchanged.
            if (result != null)
            {
                if (result.getData())
                {
                    ToastUtil.showToast("收藏成功");
                    // isFavorite changes only after a confirmed success, so the next tap sends a
                    // cancel request.
                    isFavorite = true;
                    ((Button) findViewById(R.id.hero_favorite)).setText("已收藏");
                    ((Button) findViewById(R.id.hero_favorite)).setTextColor(0xff666666);
                    ((Button) findViewById(R.id.hero_favorite)).setBackgroundColor(getResources().getColor(R.color.bg_1));
                }
                else
                {
                    ToastUtil.showToast("收藏失败");
                }
            }
            else
            {
                ToastUtil.showToast("数据加载失败，请重试");
            }
        }
    }

    /**
     * Mirrors AddFavoriteTask, but on success it restores the unfavorited look and clears
     * isFavorite.
     */
    private class CancelFavoriteTask extends BaseAsyncTask<Void, Void, Void>
    {
        private FavRoleModel result;

        @Override
        protected Void doInBackground(Void... arg0)
        {
            result = ApiClient.cancelFavoriteRole(userId, token, roleId);
            return null;
        }

        @Override
        protected void onPostExecute(Void arg0)
        {
            if (result != null)
            {
                if (result.getData())
                {
                    ToastUtil.showToast("取消收藏成功");
                    isFavorite = false;
                    ((Button) findViewById(R.id.hero_favorite)).setText("收藏");
                    ((Button) findViewById(R.id.hero_favorite)).setBackgroundColor(0xffffaf53);
                    ((Button) findViewById(R.id.hero_favorite)).setTextColor(0xffffffff);
                }
                else
                {
                    ToastUtil.showToast("取消收藏失败");
                }
            }
        }
    }

    /**
     * Called from onResume. A true answer sets the favorited look and isFavorite. A false answer
     * restores the unfavorited look. A null result leaves both untouched.
     */
    private class LoadFavoriteTask extends BaseAsyncTask<Void, Void, Void>
    {
        private FavRoleModel result = null;

        @Override
        protected Void doInBackground(Void... arg0)
        {
            result = ApiClient.checkFavoriteRole(userId, token, roleId);
            return null;
        }

        @Override
        protected void onPostExecute(Void ret)
        {
            if (result != null)
            {
                if (result.getData())
                {
                    isFavorite = true;
                    ((Button) findViewById(R.id.hero_favorite)).setText("已收藏");
                    ((Button) findViewById(R.id.hero_favorite)).setTextColor(0xff666666);
                    ((Button) findViewById(R.id.hero_favorite)).setBackgroundColor(getResources().getColor(R.color.bg_1));
                }
                else
                {
                    ((Button) findViewById(R.id.hero_favorite)).setText("收藏");
                    ((Button) findViewById(R.id.hero_favorite)).setBackgroundColor(0xffffaf53);
                    ((Button) findViewById(R.id.hero_favorite)).setTextColor(0xffffffff);
                }
            }
        }
    }

    /**
     * The launching intent must carry extras that include "roleid". getExtras returning null would
     * throw here, before any data is loaded.
     */
    private void initArgs()
    {
        roleId = getIntent().getExtras().getString("roleid");
        ((TextView) findViewById(R.id.cattype)).setText("英雄介绍");
    }

    /**
     * Every row the cursor returns rebuilds heroDetail and overwrites area, so when several rows
     * match, the last one wins. With no rows, the empty default model stays and area keeps its
     * previous value. Columns are looked up by name, so they may come back in any order.
     */
    public void loadHeroDetail()
    {
        Cursor c = HeroDatabase.queryHero(roleId);
        if (c != null)
        {
            while (c.moveToNext())
            {
                String heroId = c.getString(c.getColumnIndex("hero_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String nickName = c.getString(c.getColumnIndex("nickname"));
                String picUrl = c.getString(c.getColumnIndex("pic_url"));
                String filter = c.getString(c.getColumnIndex("filter"));
                String free = c.getString(c.getColumnIndex("free"));
                String money = c.getString(c.getColumnIndex("money"));
                String point = c.getString(c.getColumnIndex("point"));
                String baseBlood = c.getString(c.getColumnIndex("base_blood"));
                String baseMagic = c.getString(c.getColumnIndex("base_magic"));
                String basePhysical = c.getString(c.getColumnIndex("base_physical"));
                String baseDifficulty = c.getString(c.getColumnIndex("base_difficulty"));
                String movingSpeed = c.getString(c.getColumnIndex("moving_speed"));
                String range = c.getString(c.getColumnIndex("range"));
                String attack = c.getString(c.getColumnIndex("attack"));
                String attackSpeed = c.getString(c.getColumnIndex("attack_speed"));
                String armor = c.getString(c.getColumnIndex("armor"));
                String blood = c.getString(c.getColumnIndex("blood"));
                String mana = c.getString(c.getColumnIndex("mana"));
                String magicResistance = c.getString(c.getColumnIndex("magic_resistance"));
                String bloodRecovery = c.getString(c.getColumnIndex("blood_recovery"));
                String magicRecovery = c.getString(c.getColumnIndex("magic_recovery"));
                String usetip = c.getString(c.getColumnIndex("usetip"));
                String killtip = c.getString(c.getColumnIndex("killtip"));
                String bg = c.getString(c.getColumnIndex("bg"));
                String keyword = c.getString(c.getColumnIndex("keyword"));
                String blood_base = c.getString(c.getColumnIndex("blood_base"));
                String blood_inc = c.getString(c.getColumnIndex("blood_inc"));
                String mana_base = c.getString(c.getColumnIndex("mana_base"));
                String mana_inc = c.getString(c.getColumnIndex("mana_inc"));
                String attack_base = c.getString(c.getColumnIndex("attack_base"));
                String attack_inc = c.getString(c.getColumnIndex("attack_inc"));
                String attack_speed_base = c.getString(c.getColumnIndex("attack_speed_base"));
                String attack_speed_inc = c.getString(c.getColumnIndex("attack_speed_inc"));
                String armor_base = c.getString(c.getColumnIndex("armor_base"));
                String armor_inc = c.getString(c.getColumnIndex("armor_inc"));
                String blood_recovery_base = c.getString(c.getColumnIndex("blood_recovery_base"));
                String blood_recovery_inc = c.getString(c.getColumnIndex("blood_recovery_inc"));
                String magic_recovery_base = c.getString(c.getColumnIndex("magic_recovery_base"));
                String magic_recovery_inc = c.getString(c.getColumnIndex("magic_recovery_inc"));
                String magic_resistance_base = c.getString(c.getColumnIndex("magic_resistance_base"));
                String magic_resistance_inc = c.getString(c.getColumnIndex("magic_resistance_inc"));
                area = c.getString(c.getColumnIndex("area"));
                // The constructor's arguments are positional, and their order differs from the
                // order the columns are read in. For example, nickName comes before name and
                // picUrl sits after magicRecovery. Match the constructor's parameter list when
                // adding or moving a field.
                heroDetail = new HeroDetailModel.HeroDetailMasterModel(heroId, nickName, name, filter, free, money, point, baseBlood, baseMagic, basePhysical, baseDifficulty,
                                movingSpeed, range, attack, attackSpeed, armor, blood, mana, magicResistance, bloodRecovery, magicRecovery, picUrl, usetip,
                                killtip, bg, keyword, blood_base, blood_inc, mana_base, mana_inc, attack_base, attack_inc, attack_speed_base, attack_speed_inc,
                                armor_base, armor_inc, blood_recovery_base, blood_recovery_inc, magic_recovery_base, magic_recovery_inc, magic_resistance_base,
                                magic_resistance_inc);
            }
            c.close();
        }
    }

    /**
     * Converts a server skill model into maps, turning every null text field except the id into an
     * empty string. It writes them to the database under roleId and then calls loadSkills. If the
     * skill query returns a cursor, the list is rebuilt from the database, so it ends up with only
     * the five keys loadSkills reads. With a null argument, this method only reloads.
     */
    public void setSkills(HeroSkillModel pa)
    {
        if (pa != null)
        {
            skills.clear();
            ArrayList<HeroSkillModel.HeroSkillMasterModel> array = pa.getData();
            for (int i = 0; i < array.size(); i++)
            {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("ID", array.get(i).getId());
                if (array.get(i).getName() != null)
                    item.put("NAME", array.get(i).getName());
                else
                    item.put("NAME", "");

                if (array.get(i).getPic_url() != null)
                    item.put("PICURL", array.get(i).getPic_url());
                else
                    item.put("PICURL", "");

                if (array.get(i).getDesc() != null)
                    item.put("DESC", array.get(i).getDesc());
                else
                    item.put("DESC", "");

                if (array.get(i).getCold() != null)
                    item.put("COLD", array.get(i).getCold());
                else
                    item.put("COLD", "");

                if (array.get(i).getMana() != null)
                    item.put("MANA", array.get(i).getMana());
                else
                    item.put("MANA", "");

                if (array.get(i).getBlood() != null)
                    item.put("BLOOD", array.get(i).getBlood());
                else
                    item.put("BLOOD", "");

                if (array.get(i).getEnergy() != null)
                    item.put("ENERGY", array.get(i).getEnergy());
                else
                    item.put("ENERGY", "");

                if (array.get(i).getPassive() != null)
                    item.put("PASSIVE", array.get(i).getPassive());
                else
                    item.put("PASSIVE", "");

                if (array.get(i).getKey() != null)
                    item.put("KEY", array.get(i).getKey());
                else
                    item.put("KEY", "");
                skills.add(item);
            }
            // Stored under the current roleId, so the loadSkills call below reads back these rows.
            HeroDatabase.insertSkills(roleId, skills);// 插入技能数据
        }
        loadSkills();
    }

    /**
     * The list is cleared only when the query returns a cursor, so a null cursor keeps the
     * previous entries. Rows are read by position from 0 to getCount() - 1, and every null column
     * becomes an empty string.
     */
    public void loadSkills()
    {
        Cursor c = HeroDatabase.querySkills(roleId);
        if (c != null)
        {
            skills.clear();// 清除旧数据
            for (int i = 0; i < c.getCount(); i++)
            {
                c.moveToPosition(i);
                Map<String, Object> item = new HashMap<String, Object>();
                String id = c.getString(c.getColumnIndex("skill_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String passive = c.getString(c.getColumnIndex("passive"));
                String key = c.getString(c.getColumnIndex("key"));
                String picUrl = c.getString(c.getColumnIndex("pic_url"));
                if (id != null)
                {
                    item.put("ID", id);
                }
                else
                {
                    item.put("ID", "");
                }
                if (name != null)
                {
                    item.put("NAME", name);
                }
                else
                {
                    item.put("NAME", "");
                }
                if (picUrl != null)
                {
                    item.put("PICURL", picUrl);
                }
                else
                {
                    item.put("PICURL", "");
                }
                if (key != null)
                {
                    item.put("KEY", key);
                }
                else
                {
                    item.put("KEY", "");
                }
                if (passive != null)
                {
                    item.put("PASSIVE", passive);
                }
                else
                {
                    item.put("PASSIVE", "");
                }
                skills.add(item);
            }
            c.close();
        }
    }

    /**
     * Runs the same relation query twice, with type "bro" for broList and type "pa" for paList.
     * Each list is cleared only when its own cursor is non-null. Each cursor is closed after its
     * rows are copied.
     */
    private void loadRelatedRoles()
    {
        Cursor c = HeroDatabase.queryRelatedRoles(roleId, "bro");
        if (c != null)
        {
            broList.clear();

            for (int i = 0; i < c.getCount(); i++)
            {
                c.moveToPosition(i);
                Map<String, Object> item = new HashMap<String, Object>();
                String target_role_id = c.getString(c.getColumnIndex("target_role_id"));
                String desc = c.getString(c.getColumnIndex("desc"));
                String target_role_name = c.getString(c.getColumnIndex("target_role_name"));
                String target_role_pic_url = c.getString(c.getColumnIndex("target_role_pic_url"));

                if (target_role_id != null)
                {
                    item.put("target_role_id", target_role_id);
                }
                else
                {
                    item.put("target_role_id", "");
                }

                if (desc != null)
                {
                    item.put("desc", desc);
                }
                else
                {
                    item.put("desc", "");
                }

                if (target_role_id != null)
                {
                    item.put("target_role_name", target_role_name);
                }
                else
                {
                    item.put("target_role_name", "");
                }

                if (target_role_id != null)
                {
                    item.put("target_role_pic_url", target_role_pic_url);
                }
                else
                {
                    item.put("target_role_pic_url", "");
                }
                broList.add(item);
            }
            c.close();
        }

        Cursor c2 = HeroDatabase.queryRelatedRoles(roleId, "pa");
        if (c2 != null)
        {
            paList.clear();

            for (int i = 0; i < c2.getCount(); i++)
            {
                c2.moveToPosition(i);
                Map<String, Object> item = new HashMap<String, Object>();
                String target_role_id = c2.getString(c2.getColumnIndex("target_role_id"));
                String desc = c2.getString(c2.getColumnIndex("desc"));
                String target_role_name = c2.getString(c2.getColumnIndex("target_role_name"));
                String target_role_pic_url = c2.getString(c2.getColumnIndex("target_role_pic_url"));

                if (target_role_id != null)
                {
                    item.put("target_role_id", target_role_id);
                }
                else
                {
                    item.put("target_role_id", "");
                }

                if (desc != null)
                {
                    item.put("desc", desc);
                }
                else
                {
                    item.put("desc", "");
                }

                if (target_role_id != null)
                {
                    item.put("target_role_name", target_role_name);
                }
                else
                {
                    item.put("target_role_name", "");
                }

                if (target_role_id != null)
                {
                    item.put("target_role_pic_url", target_role_pic_url);
                }
                else
                {
                    item.put("target_role_pic_url", "");
                }
                paList.add(item);
            }
            c2.close();
        }
    }

    /**
     * Copies role group rows into relatedRoles, storing nulls as empty strings. The list is
     * cleared only when the query returns a cursor.
     */
    private void loadRoleGroups()
    {
        Cursor c2 = HeroDatabase.queryRoleGroups(roleId);
        if (c2 != null)
        {
            relatedRoles.clear();

            for (int i = 0; i < c2.getCount(); i++)
            {
                c2.moveToPosition(i);
                Map<String, Object> item = new HashMap<String, Object>();
                String roles = c2.getString(c2.getColumnIndex("roles"));
                String desc = c2.getString(c2.getColumnIndex("desc"));
                String roleids = c2.getString(c2.getColumnIndex("roleids"));

                if (roles != null)
                {
                    item.put("roles", roles);
                }
                else
                {
                    item.put("roles", "");
                }

                if (desc != null)
                {
                    item.put("desc", desc);
                }
                else
                {
                    item.put("desc", "");
                }

                if (roleids != null)
                {
                    item.put("roleids", roleids);
                }
                else
                {
                    item.put("roleids", "");
                }

                relatedRoles.add(item);
            }
            c2.close();
        }
    }

    // 加载同系英雄
    private void loadSameAreaHeroes()
    {
        // Queries by area rather than by roleId, so it depends on loadHeroDetail having run first.
        Cursor c2 = HeroDatabase.queryHeroesByArea(area);
        if (c2 != null)
        {
            sameAreaHeroes.clear();

            for (int i = 0; i < c2.getCount(); i++)
            {
                c2.moveToPosition(i);
                Map<String, Object> item = new HashMap<String, Object>();
                String hero_id = c2.getString(c2.getColumnIndex("hero_id"));
                String pic_url = c2.getString(c2.getColumnIndex("pic_url"));
                String name = c2.getString(c2.getColumnIndex("name"));

                if (hero_id != null)
                {
                    item.put("hero_id", hero_id);
                }
                else
                {
                    item.put("hero_id", "");
                }

                if (pic_url != null)
                {
                    item.put("pic_url", pic_url);
                }
                else
                {
                    item.put("pic_url", "");
                }

                if (name != null)
                {
                    item.put("name", name);
                }
                else
                {
                    item.put("name", "");
                }
                sameAreaHeroes.add(item);
            }
            c2.close();
        }
    }

    /**
     * The page tracker is paired with the call in onResume.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(HeroUniteActivity.this);
    }

    /**
     * Gives the selected background to the button whose id matches and the normal background to
     * the other three. An id that matches none of them leaves all four unselected.
     */
    private void updateTabButtons(int currentId)
    {
        if (currentId == R.id.hero_intro)
        {
            ((Button) findViewById(R.id.hero_intro)).setBackgroundResource(R.drawable.bottom_bg_sel);
        }
        else
        {
            ((Button) findViewById(R.id.hero_intro)).setBackgroundResource(R.drawable.bottom_bg_nor);
        }

        if (currentId == R.id.hero_equipment)
        {
            ((Button) findViewById(R.id.hero_equipment)).setBackgroundResource(R.drawable.bottom_bg_sel);
        }
        else
        {
            ((Button) findViewById(R.id.hero_equipment)).setBackgroundResource(R.drawable.bottom_bg_nor);
        }

        if (currentId == R.id.hero_guide)
        {
            ((Button) findViewById(R.id.hero_guide)).setBackgroundResource(R.drawable.bottom_bg_sel);
        }
        else
        {
            ((Button) findViewById(R.id.hero_guide)).setBackgroundResource(R.drawable.bottom_bg_nor);
        }

        if (currentId == R.id.hero_around)
        {
            ((Button) findViewById(R.id.hero_around)).setBackgroundResource(R.drawable.bottom_bg_sel);
        }
        else
        {
            ((Button) findViewById(R.id.hero_around)).setBackgroundResource(R.drawable.bottom_bg_nor);
        }
    }

    /**
     * Clicks from any view id other than the four tab buttons are ignored.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.hero_intro:
                    showIntroTab();
                    break;
                case R.id.hero_equipment:
                    showEquipmentTab();
                    break;
                case R.id.hero_guide:
                    showGuideTab();
                    break;
                case R.id.hero_around:
                    showAroundTab();
                    break;
            }
        }
    };

    /**
     * Each tab switch first hides every known fragment, then updates the buttons, then shows or
     * creates the target fragment. Because of this order, only one fragment is visible in the
     * frame.
     */
    protected void showAroundTab()
    {
        hideAllFragments();
        updateTabButtons(R.id.hero_around);
        showFragment(TAG_AROUND);
    }

    protected void showGuideTab()
    {
        hideAllFragments();
        updateTabButtons(R.id.hero_guide);
        showFragment(TAG_GUIDE);
    }

    protected void showEquipmentTab()
    {
        hideAllFragments();
        updateTabButtons(R.id.hero_equipment);
        // The equipment button is linked to the fragment registered under TAG_PLAY.
        showFragment(TAG_PLAY);
    }

    protected void showIntroTab()
    {
        hideAllFragments();
        updateTabButtons(R.id.hero_intro);
        showFragment(TAG_INTRO);
    }

    /**
     * An already known fragment is simply shown. Otherwise a new one is created and added to the
     * frame under its tag, so findFragmentByTag can restore it later. It is then recorded in
     * fragMap, so the next call takes the show branch. An unknown tag creates nothing and changes
     * nothing.
     */
    public void showFragment(String tag)
    {
        Fragment f = fragMap.get(tag);
        if (f != null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(f);
            transaction.commit();
        }
        else
        {
            f = createFragment(tag);
            if (f != null)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.hero_center_frame, f, tag);
                transaction.commit();
                fragMap.put(tag, f);
            }
        }
    }

    /**
     * Returns null for any tag other than the four constants, and the tag must not be null because
     * equals is called on it.
     */
    private Fragment createFragment(String tag)
    {
        Fragment f = null;
        if (tag.equals(TAG_INTRO))
        {
            f = new HeroIntroFragment();
        }
        else if (tag.equals(TAG_PLAY))
        {
            f = new HeroPlayFragment();
        }
        else if (tag.equals(TAG_GUIDE))
        {
            f = new HeroGuideFragment();
        }
        else if (tag.equals(TAG_AROUND))
        {
            f = new HeroAroundFragment();
        }
        return f;
    }

    /**
     * Builds one transaction that hides every fragment in fragMap and commits it. With an empty
     * map, an empty transaction is committed. Any exception, such as the IllegalStateException a
     * commit throws after the state has been saved, is printed and swallowed, so the caller goes
     * on to show its fragment anyway.
     */
    private void hideAllFragments()
    {
        try
        {
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            Iterator<Entry<String, Fragment>> iter = fragMap.entrySet().iterator();
            Entry<String, Fragment> entry;
            Fragment v;
            while (iter.hasNext())
            {
                entry = iter.next();
                v = entry.getValue();
                if (v != null)
                {
                    f.hide(v);
                }
            }
            f.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
