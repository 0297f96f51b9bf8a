/*
 * Dispatches the menu selections and toolbar button presses of a LocationsPage, with the fixed
 * mode choosing which set of items or buttons this instance answers. Actions that need one
 * location act on the first selected entry of page.locations. Database access creates an x_2 on
 * "MyLocations", then calls e() and f(id), and calls b() in a finally block. Page changes,
 * navigation, sharing and messages go through the host cast to MainActivity. Exports show a
 * progress frame, then start a background task whose ExportCompleteListener receives the page,
 * that frame and a format flag.
 */
package app.locations;

import android.content.Intent;
import android.net.Uri;

import androidx.emoji2.text.x_2;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public final class LocationPageListener implements menu.OnMenuItemListener, widgets.OnButtonPressListener{

    /**
     * This is the page whose list, menus, toolbar and database context every action reads or
     * changes.
     */
    public final LocationsPage page;
    /**
     * Set once at construction, this selects the branch in both callbacks; modes without their own
     * case fall through to the default branches.
     */
    public final int mode;

    public LocationPageListener(LocationsPage page, int mode){
        this.mode = mode;
        this.page = page;
    }

    @Override //Implements menu.OnMenuItemListener
    public void onMenuItemSelected(int iconID){
        switch(mode){
            case 0:
                sorting.LocationRecord lr;
                Intent intent;
                String msg;
                if(iconID==R.id.menu_navigate_to){
                    // Only the first selected location is used, and the method returns after it;
                    // if nothing is selected, nothing happens.
                    for(int i=0; i<page.locations.size(); i++){
                        if(page.locations.get(i).selected==true){
                            int locationID = page.locations.get(i).id;
                            ((MainActivity)page.host).navigateTo(locationID);
                            return;
                        }
                    }
                }
                else if(iconID==R.id.menu_show_on_map){
                    //Get location record from the database
                    x_2 db = new x_2(page.app.context, "MyLocations");
                    for(int i=0; i<page.locations.size(); i++){
                        if(page.locations.get(i).selected==true){
                            int locationID = page.locations.get(i).id;
                            try{
                                // A location id of -1 skips the lookup, but the finally block
                                // still calls b().
                                if(locationID != -1){
                                    try{
                                        db.e();
                                        lr = db.f(locationID);
                                        //Assemble the request string
                                        String mapRequestStr = String.format(Locale.UK, "geo:0,0?q=%f,%f(%s)", lr.latitude, lr.longitude, lr.name);
                                        //Send the request to google maps
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapRequestStr));
                                        // The intent is restricted to one package, so if that app
                                        // is absent startActivity throws, and the catch shows
                                        // msg_google_maps_error.
                                        intent.setPackage("com.google.android.apps.maps");
                                        page.app.activity.startActivity(intent);
                                    }
                                    catch(Exception err){
                                        msg = page.getResources().getString(R.string.msg_google_maps_error);
                                        ((MainActivity)page.host).showMessage(msg, 5000);
                                    }
                                }
                            }
                            finally{
                                // An IOException while closing is ignored, so the return below
                                // still happens.
                                try{db.b();}catch(IOException err){}
                            }
                            // The method returns after the first selected location whether or not
                            // the map request succeeded.
                            return;
                        }
                    }
                }
                else if(iconID==R.id.menu_share_location){
                    //Get location record from the database
                    x_2 db = new x_2(page.app.context, "MyLocations");
                    for(int i=0; i<page.locations.size(); i++){
                        if(page.locations.get(i).selected==true){
                            int locationID = page.locations.get(i).id;
                            try{
                                if(locationID != -1){
                                    try{
                                        db.e();
                                        // This follows the same open, look up and close pattern as
                                        // the map action, but hands the coordinates to the host
                                        // for sharing.
                                        lr = db.f(locationID);
                                        ((MainActivity)page.host).shareLocation(lr.latitude, lr.longitude);
                                    }
                                    catch(Exception err){
                                        msg = page.getResources().getString(R.string.msg_share_error);
                                        ((MainActivity)page.host).showMessage(msg, 5000);
                                    }
                                }
                            }
                            finally{
                                try{db.b();}catch(IOException err){}
                            }
                            return;
                        }
                    }
                }
                // Any other icon id in this mode does nothing.
                break;
            case 1:
                if(iconID==R.id.menu_delete_locations){
                    //Ask for confirmation before deleting the locations
                    dialogs.MessageBox msgBox = new dialogs.MessageBox(page.app, page.style, 3, 0);
                    handlers.DialogButtonHandler handler = new handlers.DialogButtonHandler(7, page, msgBox);
                    msgBox.frame.setOnButtonPressListener(handler);
                    msgBox.show();
                }
                else if(iconID==R.id.menu_import_locations){
                    page.importLocations();
                }
                else if(iconID==R.id.menu_settings){
                    //Display the settings frame
                    page.leavePage();
                    settings.SettingsFrame sframe = new settings.SettingsFrame(page.app, page.style, page.host);
                    sframe.show();
                }
                else if(iconID==R.id.menu_help){
                    //Display the help frame
                    page.leavePage();
                    // The help request is keyed to "LocationsPage", and the resulting page is
                    // opened through the host.
                    String reqStr = shared.RequestBuilder.helpRequest("LocationsPage");
                    PageRequest req = new PageRequest("HelpPage", reqStr);
                    ((MainActivity)page.host).openPage(req);
                }
                break;
            case 5:
                // All three menus are dismissed first, so whichever one was showing closes before
                // a dialog or progress frame appears.
                page.mainMenu.dismiss();
                page.selectionMenu.dismiss();
                page.multiSelectionMenu.dismiss();
                if(iconID==R.id.menu_export_to_gpx){
                    // With an empty list, MessageBox kind 5 is shown instead of starting an
                    // export.
                    if(page.locations.size()==0){
                        //No data in the list and so display a message
                        dialogs.MessageBox smsg = new dialogs.MessageBox(page.app, page.style, 5, 0);
                        smsg.show();
                    }
                    else{
                        frames.ProgressFrame pframe = new frames.ProgressFrame(page.app, page.style);
                        // The progress frame is shown before the task starts and is handed to
                        // ExportCompleteListener together with flag 1 for GPX.
                        pframe.show(page.app.activity);
                        //Export the locations in the background
                        export.GpxExportTask exportTask = new export.GpxExportTask(page.app, page.locations);
                        exportTask.listener = new ExportCompleteListener(page, pframe, 1);
                        // execute() starts the export and this method returns without waiting, so
                        // page.locations is read by the task afterwards.
                        exportTask.execute();
                    }
                }
                else if(iconID==R.id.menu_export_to_kml){
                    if(page.locations.size()==0){
                        //No data in the list and so display a message
                        dialogs.MessageBox smsg = new dialogs.MessageBox(page.app, page.style, 5, 0);
                        smsg.show();
                    }
                    else{
                        frames.ProgressFrame pframe = new frames.ProgressFrame(page.app, page.style);
                        pframe.show(page.app.activity);
                        //Export the locations in the background
                        export.KmlExportTask exportTask = new export.KmlExportTask(page.app, page.locations);
                        // Flag 0 marks the KML export for the completion listener.
                        exportTask.listener = new ExportCompleteListener(page, pframe, 0);
                        exportTask.execute();
                    }
                }
                break;
            default:
                page.mainMenu.dismiss();
                page.selectionMenu.dismiss();
                page.multiSelectionMenu.dismiss();
                if(iconID==R.id.menu_import_locations){
                    page.importLocations();
                }
                else if(iconID==R.id.menu_import_legacy_database){
                    // The list is reloaded with the page's current sort column and direction, and
                    // the adapter is rebuilt so the list view shows the new data.
                    page.locations = page.loadLocations(page.sortColumn, page.sortAscending);
                    page.listView.setAdapter(page.createAdapter());
                }
        }
    }

    @Override //Implements widgets.OnButtonPressListener
    public void onButtonPress(widgets.Control button){
        // Despite their names, px holds the vertical offset (top plus title bar height) and py the
        // horizontal one (the page's right edge); menus are shown at (py, px).
        float px,py,dw,ph;
        String req;
        switch(mode){
            case 2:
                // Example: a top of 0 and a bar height of 56 give px 56, and a right edge of 1080
                // gives py 1080.
                px = page.getTop() + page.titleBar.getBarHeight();
                py = page.getRight();
                dw = page.getWidth();
                ph = page.getHeight();
                // Every branch casts the pressed control to IconButton and matches on its
                // buttonId.
                widgets.IconButton mbutton = (widgets.IconButton)button;
                if(mbutton.buttonId==R.id.button_menu){
                    page.mainMenu.show(page.app.activity, py, px, dw, ph);
                }
                else if(mbutton.buttonId==R.id.button_back){
                    ((MainActivity)page.host).goBack();
                }
                else if(mbutton.buttonId==R.id.button_add){
                    //Change to the edit location page to add a new location...
                    page.leavePage();
                    // The title is wrapped as {"title": ...}; if building the JSON fails, the
                    // request string becomes null and the edit page is still opened.
                    String reqStr = page.getContext().getString(R.string.title_add_location);
                    JSONObject jobj = null;
                    try{
                        jobj = new JSONObject();
                        jobj.put("title", reqStr);
                        reqStr = jobj.toString();
                    }
                    catch(Exception err){reqStr = null;}
                    PageRequest addRequest = new PageRequest("EditLocationPage", reqStr);
                    ((MainActivity)page.host).openPage(addRequest);
                }
                else if(mbutton.buttonId==R.id.button_sort){
                    float menuWidth = page.sortMenu.getMenuWidth();
                    // The sort menu is shifted left by its own width plus one bar height, so a
                    // width of 300 gives x = 1080 - 300 - 56 = 724.
                    float x = py-menuWidth-page.titleBar.getBarHeight();
                    page.sortMenu.show(page.app.activity, x, px, dw, ph);
                }
                break;
            case 3:
                mbutton = (widgets.IconButton)button;
                if(mbutton.buttonId==R.id.button_menu){
                    px = page.getTop() + page.titleBar.getBarHeight();
                    py = page.getRight();
                    dw = page.getWidth();
                    ph = page.getHeight();
                    page.selectionMenu.show(page.app.activity, py, px, dw, ph);
                }
                else if(mbutton.buttonId==R.id.button_back){
                    //Clear the selection and return to the list...
                    page.locations.clearSelection();
                    // Clearing the selection needs the toolbar refreshed so its buttons match, and
                    // invalidate() redraws the list.
                    page.refreshToolbar();
                    page.invalidate();
                }
                else if(mbutton.buttonId==R.id.button_edit){
                    // Only the first selected location is edited, and break stops the search once
                    // its request is sent.
                    for(int i=0; i<page.locations.size(); i++){
                        if(page.locations.get(i).selected==true){
                            //Change to the edit location page and edit the selected location...
                            int lidx = page.locations.get(i).id;
                            String title = page.getContext().getString(R.string.title_edit_location);
                            req = shared.RequestBuilder.editLocationRequest(title, page.app, lidx);
                            PageRequest editRequest = new PageRequest("EditLocationPage", req);
                            ((MainActivity)page.host).openPage(editRequest);
                            break;
                        }
                    }
                }
                else if(mbutton.buttonId==R.id.button_delete){
                    // Deletion of the selected locations is left entirely to the page.
                    page.deleteSelected();
                }
                break;
            // This branch handles menu, back and delete only; an edit button pressed here does
            // nothing.
            default:
                mbutton = (widgets.IconButton)button;
                if(mbutton.buttonId==R.id.button_menu){
                    px = page.getTop() + page.titleBar.getBarHeight();
                    py = page.getRight();
                    dw = page.getWidth();
                    ph = page.getHeight();
                    page.multiSelectionMenu.show(page.app.activity, py, px, dw, ph);
                }
                else if(mbutton.buttonId==R.id.button_back){
                    page.locations.clearSelection();
                    page.refreshToolbar();
                    page.invalidate();
                }
                else if(mbutton.buttonId==R.id.button_delete){
                    page.deleteSelected();
                }
        }
    }

}
