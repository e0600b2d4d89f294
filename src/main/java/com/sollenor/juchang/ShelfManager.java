package com.sollenor.juchang;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.sollenor.juchang.m_entity.SimpleReturn;

import api.RequestBuilder;
import base.BaseNetModel;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Takes works off the user's shelves on the server: books (App.Work.RemoveFromInventory, as
 * book_ids) and videos (App.Stream.RemoveFromLibrary, as video_ids), each given as comma-joined
 * ids. The delete dialogs ask first; the callback runs only after the server removed them.
 * Reached through MyApplication (getBookshelfManager, getDialogManager, getDialogHelper).
 */
public class ShelfManager {

    /** The two services, as declared in AppApi. */
    interface ShelfService {
        @POST("App.Work.RemoveFromInventory")
        Observable<SimpleReturn> removeFromInventory(@Header("data") String data);

        @POST("App.Stream.RemoveFromLibrary")
        Observable<SimpleReturn> removeFromLibrary(@Header("data") String data);
    }

    private final BaseNetModel<ShelfManager> server = new BaseNetModel<>();

    public ShelfManager() {
        server.attachView(this);
    }

    /** Takes the books bookIds off the bookshelf. */
    public void removeFromBookshelf(Activity activity, String bookIds, Function1<SimpleReturn, Unit> onRemoved) {
        String data = RequestBuilder.create("App.Work.RemoveFromInventory").add("book_ids", bookIds).build();
        server.subscribeResult(server.createApi(ShelfService.class).removeFromInventory(data), result -> {
            if (activity == null || !activity.isFinishing()) onRemoved.invoke(result);
        });
    }

    /** Takes the videos videoIds off the video shelf. */
    public void removeFromLibrary(Activity activity, String videoIds, Function1<SimpleReturn, Unit> onRemoved) {
        String data = RequestBuilder.create("App.Stream.RemoveFromLibrary").add("video_ids", videoIds).build();
        server.subscribeResult(server.createApi(ShelfService.class).removeFromLibrary(data), result -> {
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
