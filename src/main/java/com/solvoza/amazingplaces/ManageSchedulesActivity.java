/*
 * Lets the user view and add notification times. The list comes from a NoteAdapter on a
 * RecyclerView. Tapping the add text opens a 24-hour time picker, and the chosen time is appended
 * to the "scheduletext" preference, after which the adapter is rebuilt and all notifications are
 * rescheduled; the close button finishes the activity.
 */
package com.solvoza.amazingplaces;

import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class ManageSchedulesActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnClose;
    private TextView txtAddNewNote;

    private RecyclerView mRecyclerView;
    private NoteAdapter mAdapter;

    /**
     * Opens the picker preset to the current hour and minute. The chosen time is zero-padded and
     * appended as "HH:mm,", so 9:05 gives "09:05," and an earlier "07:30," becomes "07:30,09:05,".
     * Times are appended with no duplicate check, and cancelling the picker changes nothing.
     */
    public void add() {
        int hour, minute;
        Calendar cal = Calendar.getInstance();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String scheduleText = MyApplication.mysettings.getString("scheduletext", "");
                scheduleText+= ((hourOfDay < 10) ? "0" + hourOfDay : hourOfDay + "");
                scheduleText+= ":";
                scheduleText+= ((minute < 10 ? "0" + minute : minute + ""));
                scheduleText+= ",";
                MyApplication.mysettings.edit().putString("scheduletext", scheduleText).commit();

                // After the commit a new adapter is set rather than the old one being notified, so
                // the list is rebuilt; then SettingActivity reschedules every notification.
                mAdapter = new NoteAdapter(ManageSchedulesActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                SettingActivity.scheduleAllNotification(getApplicationContext());
            }
        }, hour, minute, true);//Yes 24 hour time
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; both views share this activity as their click listener.
        switch (v.getId())
        {
            case R.id.btnClose: {
                finish();
                break;
            }

            case R.id.txtAddNewNote: {
                add();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_manage_notes);
        Toolbar topToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(topToolbar);
        // Clears the toolbar title.
        getSupportActionBar().setTitle("");

        btnClose = (Button)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        txtAddNewNote = (TextView)findViewById(R.id.txtAddNewNote);
        txtAddNewNote.setOnClickListener(this);

        mRecyclerView = (RecyclerView)findViewById(R.id.viewNoteList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

}
