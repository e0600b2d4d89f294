package com.sollenor.juchang;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.sollenor.juchang.m_entity.SimpleReturn;

import app.api.request.ContentRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes works off the user's shelves on the server: books (App.Work.RemoveFromInventory, as
 * book_ids) and videos (App.Stream.RemoveFromLibrary, as video_ids), each given as comma-joined
 * ids. The delete dialogs ask first; the callback runs only after the server removed them.
 * Reached through MyApplication (getBookshelfManager, getDialogManager, getDialogHelper).
 */
public class ShelfManager {

    /** Sends the two services (ContentRepository.removeFromInventory / removeFromLibrary). */
    private final ContentRepository server = new ContentRepository();

    /** Takes the books bookIds off the bookshelf. */
    public void removeFromBookshelf(Activity activity, String bookIds, Function1<SimpleReturn, Unit> onRemoved) {
        server.removeFromInventory(bookIds, result -> {
            if (activity == null || !activity.isFinishing()) onRemoved.invoke(result);
        });
    }

    /** Takes the videos videoIds off the video shelf. */
    public void removeFromLibrary(Activity activity, String videoIds, Function1<SimpleReturn, Unit> onRemoved) {
        server.removeFromLibrary(videoIds, result -> {
            if (activity == null || !activity.isFinishing()) onRemoved.invoke(result);
        });
    }

    /** Asks, then takes the videos videoIds off the video shelf; onDeleted gets the dialog's button. */
    public void showDeleteConfirm(Activity activity, String videoIds, Function1<View, Unit> onDeleted) {
        confirm(activity, button -> removeFromLibrary(activity, videoIds, result -> onDeleted.invoke(button)));
    }

    /** Asks, then takes the books bookIds off the bookshelf; onDeleted gets the server's answer. */
    public void showDeleteBooksDialog(Activity activity, String bookIds, Function1<SimpleReturn, Unit> onDeleted) {
        confirm(activity, button -> removeFromBookshelf(activity, bookIds, onDeleted));
    }

    private void confirm(Activity activity, View.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.base_delete_confirm)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_confirm, null)
                .create();
        dialog.setOnShowListener(d -> {
            View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                onConfirm.onClick(v);
            });
        });
        dialog.show();
    }
}
