/*
 * Keeps one shared object holding a client's room, name and list of Available entries, which other
 * code sets and reads to pass these values along.
 */
package com.dorretix.smartboxguide.webrtc.util;

import android.content.Context;

import com.dorretix.smartboxguide.retrofit.models.Available;

import java.util.ArrayList;
import java.util.List;

public class TransferBank {

    private static TransferBank sTransferBank;

    private String mClientRoom;
    private String mClientName;

    private List<Available> mAvailables = new ArrayList<>();

    /**
     * Created on the first call; later calls return that same object.
     */
    public static TransferBank getInstance(Context context){

        if(sTransferBank==null)
            sTransferBank = new TransferBank(context);

        return sTransferBank;
    }

    private TransferBank(Context context){

    }

    public List<Available> getAvailables() {
        return mAvailables;
    }

    public void setAvailables(List<Available> availables) {
        // Stores the given list itself, replacing the initial empty one, so later edits to it show
        // through getAvailables.
        this.mAvailables = availables;
    }

    public String getClientRoom() {
        return mClientRoom;
    }

    public String getClientName() {
        return mClientName;
    }

    public void setClientRoom(String room) {
        this.mClientRoom = room;
    }

    public void setClientName(String name) {
        this.mClientName = name;
    }


}
