/*
 * Shows a settings dialog whose two checkboxes mirror the stored sound and music flags, both
 * treated as on when nothing is stored. onCreate sets up the window and layout, then looks up the
 * views and the preference helper, then wires the listeners. That order matters because the
 * listeners use those fields. Toggling music saves the flag and starts or stops the background
 * music service through the current GameActivity instance, while toggling sound only saves its
 * flag.
 */
package dialog;


import com.melvadex.oneflexi.android.member.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.GameActivity;
import com.valnedor.meclub.service.BackgroundMusicService;

import com.valnedor.meclub.webservices.Links;

public class InfoDialog extends Dialog {
    private AppCompatCheckBox musicCheckBox;
    private SharedPreferencesHelper preferences;
    private AppCompatCheckBox soundCheckBox;

    public InfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or the call
        // fails.
        requestWindowFeature(1);
        setContentView(R.layout.dialogInfo);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        soundCheckBox = findViewById(R.id.checkSound);
        musicCheckBox = findViewById(R.id.checkMusic);
        preferences = new SharedPreferencesHelper(getContext());
    }

    private void bindListeners() {
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoDialog.this.dismiss();
            }
        });
        // Both boxes get their stored state before any listener is attached, so this initial
        // setChecked does not save the flag again or start or stop the music service.
        soundCheckBox.setChecked(preferences.getBoolean(Links.KEY_SOUND, true));
        musicCheckBox.setChecked(preferences.getBoolean(Links.KEY_MUSIC, true));
        musicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InfoDialog.this.preferences.putBoolean(Links.KEY_MUSIC, isChecked);
                // GameActivity.getInstance() must return a live activity here, since the same
                // instance builds the intent and starts or stops the service.
                Intent intent = new Intent(GameActivity.getInstance(), BackgroundMusicService.class);
                if (!isChecked) {
                    GameActivity.getInstance().stopService(intent);
                } else {
                    GameActivity.getInstance().startService(intent);
                }
            }
        });
        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InfoDialog.this.preferences.putBoolean(Links.KEY_SOUND, isChecked);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to match its parent (-1) in both directions, so the transparent window
        // fills the available area.
        getWindow().setLayout(-1, -1);
    }
}
