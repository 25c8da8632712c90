/*
 * Chooses which non-system apps are selected for the floating window: each row shows an app's
 * icon, label and a checkbox ticked when its package name is in the JSON list stored in the
 * preferences. initUi wires the floating-window switch, row taps and the OK and select-all
 * buttons, then collects the apps and installs the adapter. The adapter keeps ticks in a
 * position-keyed map that the listener classes reach through getCheckedStates, getPackage,
 * selectAll and deselectAll. The adapter reads this activity's settings and packageManager fields,
 * so they are set before it is built.
 */
package com.tortatix.myscreen.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindowSettingActivity extends BaseActivity {

	final class WindowAppHolder {
		ImageView icon;
		TextView label;
		CheckBox checkBox;
	}

	public final class WindowAppAdapter extends BaseAdapter {
		private Context context;
		private List<PackageInfo> packages;
		/**
		 * Holds one entry per position after loadCheckedStates; getCheckedStates returns the map
		 * itself, so changes a caller makes appear at the next getView.
		 */
		private HashMap<Integer, Boolean> checkedStates;

		public WindowAppAdapter(Context context, List<PackageInfo> packages) {
			this.context = context;
			this.packages = packages;
			checkedStates = new HashMap<Integer, Boolean>();
			loadCheckedStates();
		}

		private void setPackages(List<PackageInfo> packages) {
			this.packages = packages;
			loadCheckedStates();
		}

		/**
		 * Parses the stored package names and marks each position by membership, treating a null
		 * parse as no selections; for example, stored ["x.y"] with packages [p.q, x.y] gives
		 * {0=false, 1=true}.
		 */
		private void loadCheckedStates() {
			Gson gson = new Gson();
			List<String> packageNames = gson.fromJson(
					settings.getSelectedPackageInfo(),
					new WindowStringListTypeToken(this).getType());
			if (packageNames == null) {
				packageNames = new ArrayList<String>();
			}

			for (int i = 0, len = packages.size(); i < len; i++) {
				final boolean isSelected = packageNames
						.contains(getPackage(i).packageName);
				if (isSelected) {
					checkedStates.put(i, true);
				} else {
					checkedStates.put(i, false);
				}
			}
		}

		/**
		 * Only the map changes; visible checkboxes follow once notifyDataSetChanged makes the list
		 * rebind its rows.
		 */
		public final void selectAll() {
			for (int i = 0, len = packages.size(); i < len; i++) {
				checkedStates.put(i, true);
			}
		}

		public final void deselectAll() {
			for (int i = 0, len = packages.size(); i < len; i++) {
				checkedStates.put(i, false);
			}
		}

		@Override
		public final int getCount() {
			return packages.size();
		}

		/**
		 * Public so outside listeners can turn a clicked or ticked position back into its package.
		 */
		public final PackageInfo getPackage(int i) {
			return packages.get(i);
		}

		@Override
		public final Object getItem(int i) {
			return getPackage(i);
		}

		@Override
		public final long getItemId(int i) {
			return i;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			WindowAppHolder holder = null;
			// Without a recycled row a new one is inflated and its holder stored in the tag; a
			// recycled row reuses that holder and skips the lookups.
			if (convertView == null) {
				holder = new WindowAppHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_app_list_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.tv_app_icon);
				holder.label = (TextView) convertView
						.findViewById(R.id.tv_app_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (WindowAppHolder) convertView.getTag();
			}

			ApplicationInfo app = packages.get(position).applicationInfo;
			holder.icon.setImageDrawable(packageManager.getApplicationIcon(app));
			holder.label.setText(packageManager.getApplicationLabel(app));
			
			// Unboxing needs an entry for this position, which loadCheckedStates supplies for
			// every index below getCount.
			final boolean isChecked = checkedStates.get(position);
			holder.checkBox.setChecked(isChecked);
			return convertView;
		}

		public final HashMap<Integer, Boolean> getCheckedStates() {
			return checkedStates;
		}

		private static void noOp() {
		}
	}

	List<PackageInfo> packages = new ArrayList<PackageInfo>();
	WindowAppAdapter adapter;

	SharedPreferencesUtil settings;
	PackageManager packageManager;

	@LayoutBinding(layoutResId= R.id.mListView)
	ListView listView;

    @LayoutBinding(layoutResId = R.id.tv_select_all)
    TextView selectAllButton;

    @LayoutBinding(layoutResId = R.id.tv_ok)
    TextView okButton;

    /**
     * Created by field initializers during construction, before onCreate, so they hold this
     * activity from the start and only use its views once a click arrives.
     */
    View.OnClickListener okListener = new SaveCheckedAppsListener(this);
    View.OnClickListener selectAllListener = new SelectAllToggleListener(this);

	/**
	 * Package-visible, so other classes in this package can read or set it.
	 */
	boolean selected;

	public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WindowSettingActivity.class);
        return intent;
    }

	@Override
	public final int getLayoutId() {
		return R.layout.activity_window_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection fills listView and the two buttons, which initUi uses right away.
		ViewInjector.injectViews(this, rootView);

		initUi(this);
	}

    private void initUi(Context context) {
        settings = SharedPreferencesUtil.getInstance(context);

        packageManager = getPackageManager();
        leftButton.setVisibility(View.VISIBLE);
        setTitleRes(R.string.title_float);

        windowSwitch.setVisibility(View.VISIBLE);
        windowSwitch.setChecked(SharedPreferencesUtil.isWindowOpen());
        windowSwitch
                .setOnCheckedChangeListener(new FloatingSwitchListener(this));

        listView.setOnItemClickListener(new AppItemClickListener(this));

        okButton.setOnClickListener(okListener);
        selectAllButton.setOnClickListener(selectAllListener);
        for (PackageInfo pi : packageManager.getInstalledPackages(0)) {
            // The masked value is zero unless the FLAG_SYSTEM bit is set, so only non-system apps
            // are kept.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                /* non-system packages */
                packages.add(pi);
            }
        }
        // Built after the list is filled, because the constructor sizes the tick map from the list
        // at that point.
        adapter = new WindowAppAdapter(this, packages);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

	/**
	 * Adds the non-system apps to the shared packages list and replaces the adapter with a new one
	 * built over it.
	 */
	private void findViews() {
		for (final PackageInfo pi : packageManager.getInstalledPackages(0)) {
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				/* non-system packages */
				packages.add(pi);
			}
		}
		adapter = new WindowAppAdapter(this, packages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
