/*
 * Lets the user type a game name or choose one saved earlier under the "game" preference key. The
 * saved names are copied into gameNames, which backs a list showing one name per row.
 * finishWithGame hands a name back to the caller as a RESULT_OK result under EXTRA_GAME and closes
 * the screen. Analytics sessions begin in onResume and end in onPause.
 */
package com.tortatix.myscreen.ui.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.SharedPreferUtils;
import com.tortatix.myscreen.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@LayoutBinding(layoutResId = R.layout.activity_file_upload_name)
public class FileUpdateGameActivity extends Activity {

	/**
	 * Result key, read by FileUpdateConfigActivity when the pick returns.
	 */
	public static final String EXTRA_GAME = "game";
	@LayoutBinding(layoutResId = R.id.left_btn)
	View backButton;
	@LayoutBinding(layoutResId = R.id.top_title)
	EditText gameNameInput;
	@LayoutBinding(layoutResId = R.id.list_name_history)
	ListView historyList;

    SharedPreferUtils prefs;
    GameNameAdapter historyAdapter;
    /**
     * A set holds each name at most once; its iteration order, and so the row order, is not
     * sorted.
     */
    Set<String> historyGames = new HashSet<String>();
	List<String> gameNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // Sets the layout and fills the LayoutBinding fields, which the list and listener setup
	    // below need.
	    ViewInjector.injectContentView(this, this);

        prefs = new SharedPreferUtils(this);
        // With no "game" key stored, the result is an empty set. The set returned by getStringSet
        // must not be modified, so its names are copied.
        historyGames = new HashSet<String>(prefs.getPreferences().getStringSet("game", new HashSet<String>()));
	    // Copied into a List because the list adapter below needs indexed positions.
	    gameNames.addAll(historyGames);

        historyAdapter = new GameNameAdapter();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, gameNames);
        historyList.setAdapter(adapter);
        backButton.setOnClickListener(new FileUpdateFinishListener(this));
	    gameNameInput.setOnEditorActionListener(new FileUpdateGameEditorListener(this));
	    historyList.setOnItemClickListener(new FileUpdateGameItemClickListener(this));
    }

    void finishWithGame(String gameName) {
        Intent data = new Intent();
        data.putExtra(EXTRA_GAME, gameName);
        // The result is set before finish so that the caller's onActivityResult gets RESULT_OK
        // with the name; for example "Chess" arrives under EXTRA_GAME.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

	@Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call, so each visible stretch of the screen counts as one
        // analytics session.
        MobclickAgent.onResume(this);
    }

	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public final class GameNameAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // A null list counts as 0 rows.
            return gameNames != null ? gameNames.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return gameNames.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row has id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are not built by this adapter.
            return null;
        }
    }
}
