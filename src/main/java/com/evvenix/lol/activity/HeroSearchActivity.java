/*
 * Searches heroes by keyword in memory. onCreate opens HeroDatabase, copies every hero row into
 * allHeroes as a map, builds the views and focuses the input. The search button or any editor
 * action calls startSearch, which skips blank or repeated keywords, hides the keyboard and runs a
 * SearchTask. The task filters allHeroes by substring on KEYWORD off the UI thread, then refills
 * matchedHeroes, the list shared with HeroGridAdapter2, and notifies the adapter. Tapping a result
 * opens HeroUniteActivity with that hero's ID, and finish closes the database and hides the
 * keyboard.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.lol.common.HeroGridAdapter2;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按关键字搜索英雄
 */
public class HeroSearchActivity extends BaseActivity
{
    private SearchTask searchTask;
    private LoadingDialog loadingDialog;
    private ImageLoader imageLoader = new ImageLoader();
    private GridView heroGrid;
    private HeroGridAdapter2 heroAdapter;
    private List<Map<String, Object>> searchResults = new ArrayList<Map<String, Object>>();
    private EditText keywordInput;
    /**
     * Last searched term; it starts empty and startSearch rejects empty input, so the first
     * non-blank search always runs.
     */
    private String keyword = "";
    private HeroDatabase dbHelper;
    /**
     * Filled once by loadAllHeroes and only read afterwards, including from the background task.
     */
    private List<Map<String, Object>> allHeroes = new ArrayList<Map<String, Object>>();

    /**
     * The same list object is given to the adapter, so it is changed in place and never replaced;
     * the item click indexes into it.
     */
    private List<Map<String, Object>> matchedHeroes = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        setContentView(R.layout.hero_search);
        dbHelper = new HeroDatabase(HeroSearchActivity.this);
        dbHelper.open();
        // The database is opened before loadAllHeroes queries it.
        loadAllHeroes();
        // initViews assigns keywordInput, so it must run before requestFocus.
        initViews();

        keywordInput.requestFocus();
    }

    private void initViews()
    {
        TextView tipView = (TextView) findViewById(R.id.cattype);
        tipView.setText("英雄搜索");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        heroGrid = (GridView) findViewById(R.id.hero_search_list);
        heroAdapter = new HeroGridAdapter2(HeroSearchActivity.this, matchedHeroes, heroGrid,
                imageLoader);
        heroGrid.setAdapter(heroAdapter);
        heroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                Bundle bundle = new Bundle();
                // The position indexes matchedHeroes, the list the grid shows; "ID" comes from the
                // hero_id column.
                bundle.putString("roleid", matchedHeroes.get(position).get("ID").toString());
                ActivityNavigator.startActivity(HeroSearchActivity.this, HeroUniteActivity.class,
                        bundle);
            }
        });

        keywordInput = (EditText) findViewById(R.id.keyword);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Any editor action triggers a search, and returning true consumes it.
                startSearch();
                return true;
            }
        });
        Button searchButton = (Button) findViewById(R.id.keyword_search);
        searchButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startSearch();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void finish()
    {
        // Closes the database only when it is open, then hides the keyboard before the activity
        // ends.
        if (dbHelper != null && dbHelper.isOpen())
        {
            dbHelper.close();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        super.finish();
    }

    /**
     * 英雄关键字搜索异步任务
     */
    private class SearchTask extends BaseAsyncTask<Void, Void, Void>
    {
        /**
         * Hands the matches from doInBackground to onPostExecute on the UI thread.
         */
        private List<Map<String, Object>> results;

        @Override
        protected void onPreExecute()
        {
            // The dialog is created on first use and reused by later searches.
            if (loadingDialog == null)
            {
                loadingDialog = new LoadingDialog(HeroSearchActivity.this);
            }
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            try
            {
                for (int i = 0; i < allHeroes.size(); i++)
                {
                    String key = (String) allHeroes.get(i).get("KEYWORD");
                    // Case-sensitive substring match: keyword "ab" matches KEYWORD "xaby" but not
                    // "XABY"; rows with a null keyword are skipped.
                    if (key != null && key.contains(keyword))
                    {
                        found.add(allHeroes.get(i));
                    }
                }
            }
            catch (Exception e)
            {

            }
            // If the loop throws, the matches found before the exception are still used.
            results = found;
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Clear plus addAll keeps the list object the adapter holds, so notifyDataSetChanged
            // shows the new rows.
            matchedHeroes.clear();
            if (results != null)
            {
                matchedHeroes.addAll(results);
            }
            heroAdapter.notifyDataSetChanged();
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
        }
    }

    private void startSearch()
    {
        String keywordString = keywordInput.getText().toString().trim();
        // Input that is blank after trimming is ignored and leaves keyword unchanged.
        if (keywordString.equals(""))
        {
            return;
        }
        // Repeating the last term does nothing; " Ash " trims to "Ash" and matches a previous
        // search for "Ash".
        if (keyword.equals(keywordString))
        {
            return;
        }
        else
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
            // Set before the task starts because doInBackground reads this field, not the input
            // box.
            keyword = keywordString;
            searchResults.clear();
            // A task runs once, so a later search cancels the running one and executes a new one.
            if (searchTask != null)
            {
                searchTask.cancel();
            }
            searchTask = new SearchTask();
            searchTask.execute();
        }
    }

    /**
     * Copies each cursor row into a map with upper-case keys (ID, KEYWORD and others) that the
     * search and click code read; a null cursor leaves the list empty.
     */
    public void loadAllHeroes()
    {
        // Cleared first so that a repeated call does not duplicate heroes.
        allHeroes.clear();
        Cursor heroCursor;
        try
        {

            heroCursor = HeroDatabase.queryHeroes();

            if (heroCursor != null)
            {
                while (heroCursor.moveToNext())
                {
                    String id = heroCursor.getString(heroCursor.getColumnIndex("hero_id"));
                    String name = heroCursor.getString(heroCursor.getColumnIndex("name"));
                    String nick = heroCursor.getString(heroCursor.getColumnIndex("nickname"));
                    String picurl = heroCursor.getString(heroCursor.getColumnIndex("pic_url"));
                    String filter = heroCursor.getString(heroCursor.getColumnIndex("filter"));
                    String keyword = heroCursor.getString(heroCursor.getColumnIndex("keyword"));
                    String money = heroCursor.getString(heroCursor.getColumnIndex("money"));
                    String point = heroCursor.getString(heroCursor.getColumnIndex("point"));
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("ID", id);
                    item.put("NAME", name);
                    item.put("NICKNAME", nick);
                    item.put("PICURL", picurl);
                    item.put("FILTER", filter);
                    item.put("KEYWORD", keyword);
                    item.put("MONEY", money);
                    item.put("POINT", point);
                    allHeroes.add(item);

                }
                heroCursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
