/*
 * Looks up the item whose _ID came in ITEM_ID, once the base onCreate has set the layout, and
 * fills its title, its date in the device's date format and its description rendered from HTML. A
 * missing extra becomes -1, which matches no row, so the views stay as the layout defines them.
 */
package com.ixlerel.dev6305.app69190;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

/** Shows one stored item: its title, date and description. */
public class RSSClassicContentActivity extends AndromoActivity {
    static final String ITEM_ID = "ITEM_ID";

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.rss_content);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // try-with-resources closes the cursor once the views are filled.
        try (Cursor cursor = getContentResolver().query(ItemsTable.CONTENT_URI, null, ItemsTable._ID + " = ?",
                new String[] {String.valueOf(getIntent().getLongExtra(ITEM_ID, -1))}, null)) {
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.content_title)).setText(
                        cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.TITLE)));
                // PUB_DATE is read as epoch milliseconds; a null date leaves the date view as the
                // layout has it.
                int date = cursor.getColumnIndexOrThrow(ItemsTable.PUB_DATE);
                if (!cursor.isNull(date)) {
                    ((TextView) findViewById(R.id.content_date)).setText(
                            DateFormat.getDateFormat(this).format(cursor.getLong(date)));
                }
                // A null description clears the text, and any other value is rendered as HTML
                // markup, not shown as raw tags.
                String description = cursor.getString(cursor.getColumnIndexOrThrow(ItemsTable.DESCRIPTION));
                ((TextView) findViewById(R.id.content_text)).setText(
                        description == null ? null : Html.fromHtml(description));
            }
        }
    }
}
