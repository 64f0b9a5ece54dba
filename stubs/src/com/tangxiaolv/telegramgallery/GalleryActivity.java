// Stand-in for the telegramgallery photo picker: lists image files on external storage and hands back the chosen paths in "PHOTOS".
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends Activity {
    private static final String EXTRA_LIMIT = "limit";
    private final ArrayList<String> mPaths = new ArrayList<>();

    // option: callers pass false; the stand-in has no use for it.
    public static void openActivity(Activity activity, boolean option, int limit, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class).putExtra(EXTRA_LIMIT, limit), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int limit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        findImages(Environment.getExternalStorageDirectory(), 0);
        Collections.sort(mPaths);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > limit) {
                    list.setItemChecked(position, false);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        setContentView(root);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photos = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < mPaths.size(); i++) {
                    if (checked.get(i)) {
                        photos.add(mPaths.get(i));
                    }
                }
                // Nothing chosen counts as cancelled: callers read the first path on RESULT_OK.
                if (!photos.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra("PHOTOS", photos));
                }
                finish();
            }
        });
    }

    /**
     * Walks the storage tree itself, from the root down to five folder levels below it, skipping
     * dot-folders and keeping only .jpg, .jpeg and .png names; the library instead reads the
     * system media store, so images outside this walk are not offered here.
     */
    private void findImages(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 5) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && !name.startsWith(".")) {
                findImages(f, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPaths.add(f.getAbsolutePath());
            }
        }
    }
}
