/*
 * Lists each non-system installed app with its icon, label and a checkbox, ticked when its package
 * name is in the JSON list of selected packages kept in the shared preferences. onCreate injects
 * the annotated views, then initUi reads the settings and package manager and wires the
 * floating-window switch, and findViews collects the apps and hands them to the adapter. The
 * adapter reads the activity's settings and packageManager fields directly, so both must be set
 * before it is constructed. Ticks are kept by list position, not by package name.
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

public class AboutActivity extends BaseActivity {
	/**
	 * Holds one row's child views; it is stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	final class AboutAppHolder {
		ImageView icon;
		TextView label;
		CheckBox checkBox;
	}

	public final class AboutAppAdapter extends BaseAdapter {
		private Context context;
		private List<PackageInfo> packages;
		/**
		 * Maps each list position to whether its checkbox is ticked; loadCheckedStates fills an
		 * entry for every position below getCount, which getView relies on when unboxing.
		 */
		private HashMap<Integer, Boolean> checkedStates;

		public AboutAppAdapter(Context context, List<PackageInfo> packages) {
			this.context = context;
			this.packages = packages;
			checkedStates = new HashMap<Integer, Boolean>();
			loadCheckedStates();
		}

		/**
		 * Replacing the list reloads the ticks, because each position now points at a different
		 * package.
		 */
		private void setPackages(List<PackageInfo> packages) {
			this.packages = packages;
			loadCheckedStates();
		}

		/**
		 * Parses the stored string into package names and marks each position true or false by
		 * membership; a null parse result counts as no selections. For example, stored ["a.b"]
		 * with packages [a.b, c.d] gives {0=true, 1=false}.
		 */
		private void loadCheckedStates() {
			Gson gson = new Gson();
			List<String> packageNames = gson.fromJson(
					settings.getSelectedPackageInfo(),
					new StringListTypeToken(this).getType());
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

		@Override
		public final int getCount() {
			return packages.size();
		}

		private PackageInfo getPackage(int i) {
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
			AboutAppHolder holder = null;
			// A null convertView means no row is being recycled, so a new row is inflated and its
			// holder built; otherwise the holder saved in the tag is reused.
			if (convertView == null) {
				holder = new AboutAppHolder();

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
				holder = (AboutAppHolder) convertView.getTag();
			}

			ApplicationInfo app = packages.get(position).applicationInfo;
			// Icon and label are set on every bind, recycled rows included, so a reused row never
			// keeps the previous app's data.
			holder.icon.setImageDrawable(packageManager.getApplicationIcon(app));
			holder.label.setText(packageManager.getApplicationLabel(app));
			
			// Unboxing needs a map entry for this position, which loadCheckedStates supplies for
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
	AboutAppAdapter adapter;

	SharedPreferencesUtil settings;
	PackageManager packageManager;

	@LayoutBinding(layoutResId = R.id.mListView)
	ListView listView;

	private static Intent createIntent(final Context context) {
		final Intent intent = new Intent();
		intent.setClass(context, AboutActivity.class);
		return intent;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_window_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection fills the @LayoutBinding fields such as listView from rootView, so it has to
		// run before initUi touches them.
		ViewInjector.injectViews(this, rootView);
		initUi(this);
	}

	/**
	 * settings and packageManager are assigned first because findViews, called last, builds the
	 * adapter that reads both.
	 */
	private void initUi(Context context) {
		settings = SharedPreferencesUtil.getInstance(context);

		packageManager = getPackageManager();
		this.leftButton.setVisibility(View.VISIBLE);
		this.setTitleRes(R.string.title_bitrate);
		this.windowSwitch.setVisibility(View.VISIBLE);
		this.windowSwitch.setChecked(SharedPreferencesUtil.isWindowOpen());
		this.windowSwitch
				.setOnCheckedChangeListener(new FloatingSwitchListener(this));
		findViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void findViews() {
		for (final PackageInfo pi : packageManager.getInstalledPackages(0)) {
			// FLAG_SYSTEM is a single bit, so the masked value is either zero or the flag itself;
			// zero means the app is not a system app and is kept.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				/* non-system packages */
				packages.add(pi);
			}
		}
		// The adapter is created only after the list is filled, because its constructor sizes the
		// tick map from the list at that moment.
		adapter = new AboutAppAdapter(this, packages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
