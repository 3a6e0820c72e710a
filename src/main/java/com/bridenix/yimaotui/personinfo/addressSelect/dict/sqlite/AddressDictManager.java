/*
 * Reads the region dictionary from a bundled SQLite file as a tree of Location lists. The
 * constructor opens the database once and keeps the handle. Each load method then runs the same
 * query: it selects the rows whose pId equals a given parent id and copies name, pId, grade, isMin
 * and srId into a new Location. Provinces are the rows with parent 0, and cities, districts and
 * towns are fetched level by level, using the caller's id for the level above.
 */
package com.bridenix.yimaotui.personinfo.addressSelect.dict.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.networkservice.model.Location;
import com.bridenix.yimaotui.personinfo.addressSelect.dict.DBManager;

import java.util.ArrayList;
import java.util.List;

public class AddressDictManager {

    /**
     * Opened in the constructor and shared by all four load methods; nothing in this class closes
     * it.
     */
    private SQLiteDatabase database;

    public AddressDictManager(Context context) {
        LogUtil.info("你好","AddressDictManager");
        // DBManager is initialised with the context before its instance is asked to open the file.
        DBManager.init(context);
        database=DBManager.getInstance().openDatabase("Regions.sqlite");
    }

    /**
     * 读取省
     */
    public List<Location> loadProvinces() {
        List<Location> addressList = new ArrayList<>();
        // Rows whose parent is 0 form the top level. RecNo is not copied into the Location.
        Cursor cursor = database.rawQuery("select * from regionTable where " + "pId" + "=?", new String[]{String.valueOf(0)});
        while (cursor.moveToNext()) {
            Location address = new Location();
            // getColumnIndex returns -1 for a missing column, and getString then throws, so the
            // table must have all five columns.
            String name = cursor.getString(cursor.getColumnIndex("name"));
            address.setName(name);
            address.setpId(cursor.getString(cursor.getColumnIndex("pId")));
            address.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
            address.setIsMin(cursor.getString(cursor.getColumnIndex("isMin")));
            address.setSrId(cursor.getString(cursor.getColumnIndex("srId")));
            addressList.add(address);
        }
        cursor.close();
        // Returns an empty list, not null, when no row matches.
        return addressList;
    }

    /**
     * 以某个省ID获取该省下所有的市
     *
     * @param provinceID 所属省ID
     */
    public List<Location> loadCities(String provinceID) {
        List<Location> addressList = new ArrayList<>();
        // String.valueOf turns a null id into the text "null", so a null provinceID matches no row
        // unless some pId holds that text.
        Cursor cursor = database.rawQuery("select * from regionTable where " + "pId" + "=?", new String[]{String.valueOf(provinceID)});
        while (cursor.moveToNext()) {
            Log.i("你好", "找到的所有的市==>"+provinceID+"======="+cursor.getColumnIndex("name"));
                Location address = new Location();
                String name = cursor.getString(cursor.getColumnIndex("name"));
                address.setName(name);
                address.setpId(cursor.getString(cursor.getColumnIndex("pId")));
                address.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                address.setIsMin(cursor.getString(cursor.getColumnIndex("isMin")));
                address.setSrId(cursor.getString(cursor.getColumnIndex("srId")));
                addressList.add(address);

        }

        cursor.close();
        return addressList;
    }

    /**
     * 以某个市ID获取该市下所有的县/区
     *
     * @param cityId 所属市ID
     */
    public List<Location> loadDistricts(String cityId) {
        List<Location> addressList = new ArrayList<>();
        // Same query as loadCities, one level down; the rows come in whatever order SQLite
        // returns, because no ORDER BY is given.
        Cursor cursor = database.rawQuery("select * from regionTable where " + "pId" + "=?", new String[]{String.valueOf(cityId)});
        while (cursor.moveToNext()) {
            Location address = new Location();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            address.setName(name);
            address.setpId(cursor.getString(cursor.getColumnIndex("pId")));
            address.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
            address.setIsMin(cursor.getString(cursor.getColumnIndex("isMin")));
            address.setSrId(cursor.getString(cursor.getColumnIndex("srId")));
            addressList.add(address);
        }
        cursor.close();
        return addressList;
    }


    /**
     * 以某个区/县ID获取该县/区下所有的镇
     *
     * @param districtId 所属县/区ID
     */
    public List<Location> loadTowns(String districtId) {
        List<Location> addressList = new ArrayList<>();
        // Same shape again; an unknown district id simply yields an empty list.
        Cursor cursor = database.rawQuery("select * from regionTable where " + "pId" + "=?", new String[]{String.valueOf(districtId)});
        while (cursor.moveToNext()) {
            Location address = new Location();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            address.setName(name);
            address.setpId(cursor.getString(cursor.getColumnIndex("pId")));
            address.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
            address.setIsMin(cursor.getString(cursor.getColumnIndex("isMin")));
            address.setSrId(cursor.getString(cursor.getColumnIndex("srId")));
            addressList.add(address);
        }
        cursor.close();
        return addressList;
    }


}
