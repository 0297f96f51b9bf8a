package app.settings.ui;

import app.menu.DialogModel;
import app.menu.ItemClickCallback;

/**
 * The base of a list dialog: the dialog it shows and the listener its item handlers report the
 * chosen entry to.
 */
public abstract class DialogHolder {
    public DialogModel model;
    public ItemClickCallback listener;
}
