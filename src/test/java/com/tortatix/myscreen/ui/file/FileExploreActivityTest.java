/*
 * Exercises the file list of the recorder directory and the cover picker reached from it. Files
 * are written straight into the recorder directory with chosen modification times, the list is
 * opened either through MainActivity's my-video entry or directly, and rows are read back from the
 * ListView after idling the main looper. The KeyframeExtractor shadow turns each registered sample
 * byte into one sample a second apart, so the cover tests decide which times are key frames. Cases
 * cover order and row labels, opening the player and the editors, delete and rename, rejected
 * names, selection across scrolling, and picking and storing a cover.
 */
package com.tortatix.myscreen.ui.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.MainActivity;
import com.tortatix.myscreen.ui.edit.DubbingActivity;
import com.tortatix.myscreen.ui.edit.SelectThumbActivity;
import com.tortatix.myscreen.ui.edit.SelectThumbShowBigActivity;
import com.tortatix.myscreen.ui.edit.VideoCutActivity;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives real bitmaps, so the PNG written below decodes and drawable widths
 * can tell frames apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileExploreActivityTest.KeyframeExtractor.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileExploreActivityTest {

    /**
     * Plays the device's extractor, which Robolectric gives no sample times or flags: each byte
     * fed through addTrack is one sample, a second apart, and a byte of 1 marks a key frame.
     */
    @Implements(MediaExtractor.class)
    public static class KeyframeExtractor extends ShadowMediaExtractor {
        /**
         * Counts advance calls; getSampleTime turns it into microseconds, so index 2 is reported
         * as 2,000,000.
         */
        private int index;
        /**
         * The last sample byte read, handed back as the sample flags; a byte of 1 equals
         * MediaExtractor.SAMPLE_FLAG_SYNC.
         */
        private int flags;

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // The one-byte buffer receives the current sample, whose value becomes the flags.
            ByteBuffer sample = ByteBuffer.allocate(1);
            int size = super.readSampleData(sample, 0);
            flags = sample.get(0);
            return size;
        }

        @Implementation
        protected boolean advance() {
            // index moves with every advance call, so sample n reports n seconds.
            index++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // Microseconds, the unit MediaExtractor uses for sample times.
            return index * 1000000L;
        }

        @Implementation
        protected int getSampleFlags() {
            return flags;
        }
    }

    private File dir;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every file below is written into this directory, which is the one the list shows.
        dir = new File(FileUtil.getRecorderDirectory());
    }

    private File file(String name, byte[] content, long modified) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        // Modification times decide list order, newest first.
        f.setLastModified(modified);
        return f;
    }

    /** A video whose samples are the given key-frame marks. */
    private File video(String name, byte[] samples) throws IOException {
        // The content is 100 zero bytes; the registered track is what the extractor reads, and
        // every video gets the same modification time.
        File f = file(name, new byte[100], 1000000000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), samples);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so posted list updates apply; position is a visible child index, equal to the
     * adapter position only while the list sits at the top.
     */
    private static View row(Activity activity, int position) {
        idle();
        return ((ListView) activity.findViewById(R.id.file_explore_list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int width(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    private static FileExploreActivity open() {
        FileExploreActivity activity = Robolectric.buildActivity(FileExploreActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * A row click opens its options, whose rename entry opens a dialog; the name is typed and
     * submitted, then the looper idled so the list refreshes.
     */
    private static void rename(FileExploreActivity activity, int position, String name) {
        row(activity, position).performClick();
        row(activity, position).findViewById(R.id.tv_change_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_change)).setText(name);
        dialog.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    @Test
    public void listsNewestFirstThenDeletesAndRenames() throws IOException {
        // Times order the entries as new, shot, old, folder; the folder holds two files, older
        // than all of them.
        File old = file("old.mp4", new byte[3000], 1000000000000L);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File shot = file("shot.png", png.toByteArray(), 1100000000000L);
        File newest = file("new.mp4", new byte[10], 1200000000000L);
        File folder = new File(dir, "folder");
        folder.mkdir();
        file("folder/a.mp4", new byte[1], 0);
        file("folder/b.png", new byte[1], 0);
        folder.setLastModified(900000000000L);

        // Reaches the list the way a user does, through MainActivity's my-video entry, then starts
        // it with the intent that entry fired.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.text_my_video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FileExploreActivity activity =
                Robolectric.buildActivity(FileExploreActivity.class, intent).setup().get();

        // Row names drop the extension.
        String[] names = {"new", "shot", "old", "folder"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(activity, i), R.id.file_name));
        }
        // A file row shows its modification time in this pattern; a folder row shows its entry
        // count instead, 2 here.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(1200000000000L)),
                text(row(activity, 0), R.id.file_size));
        assertEquals("2项", text(row(activity, 3), R.id.file_size));
        // The PNG row's icon is the picture itself, 20 pixels wide.
        assertEquals(20, width(((ImageView) row(activity, 1).findViewById(R.id.file_icon)).getDrawable()));

        // The icon opens the video in an outside player; the row's options open the editors.
        row(activity, 0).findViewById(R.id.file_icon).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        // The outside player gets the file's canonical path as its data.
        assertEquals(newest.getCanonicalPath(), player.getData().getPath());
        row(activity, 0).performClick();
        row(activity, 0).findViewById(R.id.tv_file_edit).performClick();
        assertEquals(VideoCutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 0).performClick();
        row(activity, 0).findViewById(R.id.tv_file_add_voice).performClick();
        assertEquals(DubbingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Select mode: tick "old", delete it through the confirm dialog.
        activity.getRightButton().performClick();
        row(activity, 2).findViewById(R.id.ck_file_delete).performClick();
        TextView delete = activity.findViewById(R.id.tv_delete);
        // The delete label counts ticked files.
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除所选文件？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(old.exists());
        // With old gone, the folder moves up to position 2.
        assertEquals("folder", text(row(activity, 2), R.id.file_name));
        assertTrue(shot.exists() && newest.exists());

        // Rename "shot" through its options' dialog.
        activity.getRightButton().performClick();
        rename(activity, 1, "cover");
        assertFalse(shot.exists());
        // The extension is kept, so renaming shot to cover gives cover.png.
        assertTrue(new File(dir, "cover.png").exists());
        assertEquals("cover", text(row(activity, 1), R.id.file_name));
        assertEquals("重命名成功:)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRejectsBadNames() throws IOException {
        // a is newer, so it is row 0, and b already exists for the clash case.
        File a = file("a.mp4", new byte[10], 1000000000000L);
        file("b.mp4", new byte[10], 900000000000L);
        FileExploreActivity activity = open();

        // Each pair is a name and the toast it must raise: empty, each of the characters . / and
        // \, and a name already in use.
        String[][] cases = {{"", "命名不能为空:("}, {"x.y", "命名含有非法字符(. / or \\)"},
                {"x/y", "命名含有非法字符(. / or \\)"}, {"x\\y", "命名含有非法字符(. / or \\)"},
                {"b", "已经有相同名字的视频了:("}};
        for (String[] c : cases) {
            rename(activity, 0, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            // A rejected name leaves the dialog open, so it is dismissed before the next case.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(a.exists());
        assertEquals("a", text(row(activity, 0), R.id.file_name));
    }

    @Test
    public void renameKeepsFolderWhenNameOccursInItsPath() throws IOException {
        // "rec" also occurs in the recorder folder's name, myrecorder.
        File rec = file("rec.mp4", new byte[10], 1000000000000L);
        FileExploreActivity activity = open();
        // The new file must stay in the same directory, so only the file's name is replaced, not
        // the matching text inside the folder path.
        rename(activity, 0, "highlight");
        assertFalse(rec.exists());
        assertTrue(new File(dir, "highlight.mp4").exists());
        assertEquals("highlight", text(row(activity, 0), R.id.file_name));
    }

    @Test
    public void selectionSurvivesScrolling() throws IOException {
        // Fifteen files a minute apart, clip0 newest, so clip0 is row 0 and the list has enough
        // rows to scroll.
        for (int i = 0; i < 15; i++) {
            file("clip" + i + ".mp4", new byte[10], 1000000000000L - i * 60000L);
        }
        FileExploreActivity activity = open();
        activity.getRightButton().performClick();
        row(activity, 0).findViewById(R.id.ck_file_delete).performClick();
        // Scrolling away and back binds the rows' views to other files and then to their own.
        ListView list = activity.findViewById(R.id.file_explore_list);
        for (int step : new int[]{1, -1}) {
            for (int i = 0; i < 5; i++) {
                // Five half-height scrolls down and five back up end at the top again.
                list.scrollListBy(step * list.getHeight() / 2);
            }
        }
        // Row 0 must still be ticked after its view was rebound, and the count stays at 1.
        assertTrue(((CheckBox) row(activity, 0).findViewById(R.id.ck_file_delete)).isChecked());
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.tv_delete)).getText().toString());
    }

    @Test
    public void pickedCoverComesBackAndIsStored() throws IOException {
        // Samples at 0..4 s, key frames at 0, 2 and 4 s. The retriever hands out copies, so the
        // frames are told apart by width.
        File clip = video("clip.mp4", new byte[]{1, 0, 1, 0, 1});
        // Frames exist at 0 and 4 s only; the first is 10 pixels wide, the last 40.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 4000000L, Bitmap.createBitmap(40, 8, Bitmap.Config.ARGB_8888));
        FileExploreActivity activity = open();
        View icon = row(activity, 0).findViewById(R.id.file_icon);
        // With no stored cover, the row's icon background is the frame at 0 s.
        assertEquals(10, width(icon.getBackground()));

        row(activity, 0).performClick();
        row(activity, 0).findViewById(R.id.tv_file_thumb).performClick();
        // The picker is opened for a result, which is handed back by hand below.
        ShadowActivity.IntentForResult toSelect = shadowOf(activity).getNextStartedActivityForResult();
        SelectThumbActivity select =
                Robolectric.buildActivity(SelectThumbActivity.class, toSelect.intent).setup().get();
        idle();
        RecyclerView grid = select.findViewById(R.id.list_frame);
        // Three items, one per key frame at 0, 2 and 4 s; with so few the show-more entry is
        // hidden.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, select.findViewById(R.id.tv_show_more).getVisibility());
        View chosen = grid.getChildAt(0).findViewById(R.id.iv_thumb_select);
        // With no stored cover, the first frame is marked as chosen.
        assertEquals(View.VISIBLE, chosen.getVisibility());

        // Tapping the third frame, at 4 s, opens it large.
        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        ShadowActivity.IntentForResult toBig = shadowOf(select).getNextStartedActivityForResult();
        SelectThumbShowBigActivity big =
                Robolectric.buildActivity(SelectThumbShowBigActivity.class, toBig.intent).setup().get();
        idle();
        assertEquals(40, width(((ImageView) big.findViewById(R.id.iv_thumb)).getDrawable()));
        big.findViewById(R.id.tv_set_thumb).performClick();

        // Robolectric does not route results between activities, so each one is passed back by
        // hand, large view to picker, then picker to list.
        shadowOf(select).receiveResult(toBig.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(activity).receiveResult(toSelect.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        // The chosen time, 4,000,000 µs, is stored under the file's canonical path, and the icon
        // now shows the 40-pixel frame.
        assertEquals(4000000L, new SharedPreferUtils(activity).getLong(clip.getCanonicalPath(), 0));
        icon = row(activity, 0).findViewById(R.id.file_icon);
        assertEquals(40, width(icon.getBackground()));

        // The stored frame shows as chosen on the next visit.
        row(activity, 0).performClick();
        row(activity, 0).findViewById(R.id.tv_file_thumb).performClick();
        select = Robolectric.buildActivity(SelectThumbActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        idle();
        grid = select.findViewById(R.id.list_frame);
        // On the second visit the stored 4 s frame is marked instead of the first.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_thumb_select).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_thumb_select).getVisibility());
    }

    @Test
    public void coverGridSamplesTwentyKeyframesUntilShowMore() throws IOException {
        // 45 samples, all key frames, at 0 to 44 s.
        byte[] samples = new byte[45];
        Arrays.fill(samples, (byte) 1);
        File clip = video("long.mp4", samples);
        SelectThumbActivity select = Robolectric.buildActivity(SelectThumbActivity.class,
                SelectThumbActivity.createIntent(RuntimeEnvironment.getApplication(), clip.getPath(), 0))
                .setup().get();
        idle();
        RecyclerView grid = select.findViewById(R.id.list_frame);
        // Only the first 20 key frames are listed; show more lists all 45 and hides itself.
        assertEquals(20, grid.getAdapter().getItemCount());
        View more = select.findViewById(R.id.tv_show_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(45, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, more.getVisibility());
    }
}
