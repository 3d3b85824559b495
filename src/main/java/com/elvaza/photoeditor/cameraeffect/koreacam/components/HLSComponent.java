/*
 * Lets the user set four color values, labeled cyan, magenta, yellow and black, for each HLS entry
 * chosen from a horizontal list. mapHLS keeps one int[4] per entry key, created the first time
 * that entry is chosen, so values persist when the user switches between entries. chooseHLS sets
 * hlsCurrent and moves the seek bars and labels to that entry's array. Each seek bar change writes
 * its index in the current array and rebuilds a text covering every stored entry. processColor
 * turns that text into a ConfigFilter only after initImageFilter has supplied imgMain, and logs
 * it.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.HLSAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.HLSCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.ToolManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.HLS;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class HLSComponent extends BaseComponent implements HLSCallback, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = HLSComponent.class.getName();

    private SeekBar sekCyan, sekMagenta, sekYellow, sekBlack;
    private RecyclerView rcvHLS;
    private TextView lblCyan, lblMagenta, lblYellow, lblBlack;

    /**
     * Entry whose values the seek bars show; it stays null until chooseHLS runs, and until then
     * seek bar changes only update the labels.
     */
    private HLS hlsCurrent;

    /**
     * Maps each chosen entry's key to its four values, in the order cyan, magenta, yellow, black.
     */
    private Map<String, int[]> mapHLS;
    private View view;

    private ImageGLSurfaceView imgMain;

    public HLSComponent(AppCompatActivity activity, ViewGroup viewRelative, int widthScreen, ComponentCallback callback) {
        super(activity, viewRelative, widthScreen, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_hls;
    }

    @Override
    protected void initViews(View view) {
        rcvHLS = view.findViewById(R.id.rcv_hls);
        sekCyan = view.findViewById(R.id.sek_process_cyan);
        sekMagenta = view.findViewById(R.id.sek_process_magenta);
        sekYellow = view.findViewById(R.id.sek_process_yellow);
        sekBlack = view.findViewById(R.id.sek_process_black);

        lblCyan = view.findViewById(R.id.lbl_cyan);
        lblMagenta = view.findViewById(R.id.lbl_magenta);
        lblYellow = view.findViewById(R.id.lbl_yellow);
        lblBlack = view.findViewById(R.id.lbl_black);

        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int widht, ComponentCallback callback) {
        mapHLS = new HashMap<>();

        HLSAdapter hlsAdapter = new HLSAdapter(activity, ToolManager.getToolsHLS(activity), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvHLS.setLayoutManager(layoutManager);
        rcvHLS.setAdapter(hlsAdapter);

        hlsAdapter.iniDefaultHLS();
    }

    @Override
    protected void initAction() {
        sekCyan.setOnSeekBarChangeListener(this);
        sekMagenta.setOnSeekBarChangeListener(this);
        sekYellow.setOnSeekBarChangeListener(this);
        sekBlack.setOnSeekBarChangeListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout relTouch, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void initImageFilter(ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.imgMain = imgMain;
    }

    @Override
    public void chooseHLS(HLS hls) {
        hlsCurrent = hls;

        // A missing or empty array is replaced by a new int[4] of zeros, so an entry chosen for
        // the first time starts with every value at 0.
        int[] process = mapHLS.get(hls.getKey());
        if (process == null || process.length == 0) {
            process = new int[4];
            mapHLS.put(hlsCurrent.getKey(), process);
        }

        // When listeners are set, setProgress fires onProgressChanged for each value that changes,
        // which writes the value just read back into the same array, because hlsCurrent already
        // points to the new entry.
        updateUIProcess(process);
    }

    private void updateUIProcess(int[] process) {
        // The array must hold at least four values; indexes 0 to 3 match cyan, magenta, yellow and
        // black.
        int cyan = process[0];
        int magenta = process[1];
        int yellow = process[2];
        int black = process[3];

        sekCyan.setProgress(cyan);
        sekMagenta.setProgress(magenta);
        sekYellow.setProgress(yellow);
        sekBlack.setProgress(black);

        lblCyan.setText(String.valueOf(cyan));
        lblMagenta.setText(String.valueOf(magenta));
        lblYellow.setText(String.valueOf(yellow));
        lblBlack.setText(String.valueOf(black));

    }

    /**
     * Maps the seek bar id to an array index, and any id other than magenta, yellow or black falls
     * to index 0, cyan. It updates that label, then stores the value in the current entry's array
     * and rebuilds the text.
     */
    private void processColorData(int id, int process) {
        int index;
        if (id == R.id.sek_process_magenta) {
            index = 1;
            lblMagenta.setText(String.valueOf(process));
        } else if (id == R.id.sek_process_yellow) {
            index = 2;
            lblYellow.setText(String.valueOf(process));
        } else if (id == R.id.sek_process_black) {
            index = 3;
            lblBlack.setText(String.valueOf(process));
        } else {
            index = 0;
            lblCyan.setText(String.valueOf(process));
        }

        if (hlsCurrent != null) {
            int[] values = mapHLS.get(hlsCurrent.getKey());
            if (values != null) {
                values[index] = process;
                // The array was changed in place, so this put stores the same reference again.
                mapHLS.put(hlsCurrent.getKey(), values);
                processColor();
            }
        }
    }

    /**
     * Joins every entry as key(v0, v1, v2, v3) followed by a space; for example, key k with values
     * 10, 0, 5, 0 gives "k(10, 0, 5, 0) ". Entry order follows HashMap iteration, which is not
     * fixed.
     */
    private void processColor() {
        StringBuilder colorSelect = new StringBuilder();
        Set<String> keys = mapHLS.keySet();
        for (String key : keys) {
            colorSelect.append(key).append("(");
            for (int i = 0; i < mapHLS.get(key).length; i++) {
                colorSelect.append(mapHLS.get(key)[i]);
                // Adds a separator only between values, never after the last one.
                if (i + 1 < mapHLS.get(key).length) {
                    colorSelect.append(", ");
                }
            }
            colorSelect.append(") ");
        }

        // Nothing is built until initImageFilter has stored imgMain.
        if (imgMain != null) {
            ConfigFilter configFilter = new ConfigFilter("HLS", "hls", "@selcolor " + colorSelect.toString(), R.drawable.ic_hls);
            Log.e(TAG, "processColor: " + configFilter);

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Handles user drags and also the setProgress calls from updateUIProcess, because fromUser
        // is not checked.
        processColorData(seekBar.getId(), progress);
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> configs) {
        // Only logs; the values stored in mapHLS are kept.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
