/*
 * Caches catalogue data in a local SQLite database: main categories, products, doctors, the
 * favourite products saved for each doctor, and photo and visual image paths. Table and column
 * names are public static strings, so callers can read Cursor columns by name, and onCreate builds
 * the schema from them the first time the file is opened. The constructor opens a writable handle
 * kept in db, which the insert and single-doctor delete methods use. The query methods get a
 * handle per call and return open Cursors, which the caller must close. delete_singledoctor
 * removes a doctor and that doctor's favourites in one call.
 */
package com.valleza.azillianhealthcare.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqlitedatabase extends SQLiteOpenHelper {
    private static String dbhealthcare = "azillianhealthcare";
    private SQLiteDatabase db;
    /**
     * SQLiteOpenHelper compares this number with the stored database version. When it is raised,
     * the helper calls onUpgrade with the old and new values.
     */
    private static int databaseVersion = 1;

    public static String tbl_maincatrecord = "tbl_catrecord";
    public static String main_cat_auto_id = "maincatautoid";
    public static String main_cat_id = "maincatid";
    public static String main_cat_name = "maincatname";
    public static String main_cat_img_path = "maincatimagepath";


    public static String tbl_product = "tbl_product";
    public static String product_id = "productid";
    public static String product_main_id = "productmainid";
    public static String product_name = "productname";
    public static String product_cat_id = "productcatid";
    public static String product_composition = "productcomposition";
    public static String product_image_path = "productimagepath";
    public static String product_mrp = "productmrp";
    public static String product_pack = "productpack";
    public static String product_packs = "productpacks";
    /**
     * The string stored under this name starts with "sub", unlike the other product names, and a
     * Cursor column is looked up by that string.
     */
    public static String product_office_price = "subcatofficeprice";

    public static String tbl_sub_cat_image = "tbl_subcatimage";
    public static String product_image_id = "subcatimageid";
    public static String product_image_pat = "subcatimagepat";

    public static String tbl_composition_product_id = "tblcompositionproductid";


    public static String tbl_doctor = "tbl_doctor";

    public static String doctor_id = "doctorid";
    public static String doctor_main_id = "doctormainid";
    public static String doctor_cat_id = "doctorcatid";
    public static String doctor_name = "doctorname";
    public static String doctor_product_id = "doctorproductid";
    public static String doctor_product_name = "doctorproductname";
    public static String doctor_product_composition = "doctorproductcomposition";
    public static String doctor_product_image_path = "doctorproductimagepath";



    public static String tbl_fav = "tbl_fav";

    public static String fav_id = "favid";
    public static String fav_doc_id = "favdocid";
    public static String fav_cat_id = "favcatid";
    public static String fav_product_id = "favproductid";
    public static String fav_product_composition = "favproductcomposition";
    public static String fav_product_name = "favproductname";
    public static String fav_product_image_path = "favproductimagepath";



    public static String tbl_photo_img = "tblphotoimg";
    public static String image_id = "imageid";
    public static String photo_main_auto_id = "photomainautoid";
    public static String photo_main_cat_id = "photomaincatid";
    public static String photo_product_id = "photoproductid";
    public static String photo_img = "photoimg";

    public static String tbl_visual = "tblvisual";
    public static String tbl_visual_img = "tblvisualimg";
    public static String visual_main_auto_id = "visualmainautoid";
    public static String visual_main_cat_id = "visualmaincatid";
    public static String visual_product_id = "visualproductid";
    public static String visual_img = "visualimg";




    public Sqlitedatabase(Context context) {
        super(context, dbhealthcare, null, databaseVersion);
        // getWritableDatabase creates the file and runs onCreate on first use, so constructing the
        // helper already does disk work. The handle stays open in db for the insert and delete
        // methods.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Several product columns named above are not part of the schema.
        String create = "CREATE TABLE " + tbl_maincatrecord + "(" + main_cat_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                main_cat_id + " text," + main_cat_name + " text," + main_cat_img_path + " text)";
        // Every table gets an INTEGER PRIMARY KEY AUTOINCREMENT id. Every other column is text, so
        // ids from the server are compared as strings in the where clauses below.
        db.execSQL(create);

        // product_main_id holds the server product id, while product_id is the local auto key.
        String create_prod = "CREATE TABLE " + tbl_product + "(" + product_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                product_main_id + " text," + product_name + " text, " + product_cat_id + " text, " + product_composition + " text, " +
                product_image_path + " text)";
        db.execSQL(create_prod);

        String create_doctor = "CREATE TABLE " + tbl_doctor + "(" + doctor_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                doctor_main_id + " text," + doctor_name + " text," + doctor_cat_id + " text, " + doctor_product_id + " text, " +
                doctor_product_composition + " text, " + doctor_product_name + " text, " + doctor_product_image_path + " text)";
        db.execSQL(create_doctor);

        // Besides its own fav columns, the favourites table has a column named by doctor_name,
        // which insert_fav never fills.
        String create_favorite = "CREATE TABLE " + tbl_fav + "(" + fav_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                fav_doc_id + " text," + doctor_name + " text," + fav_cat_id + " text, " + fav_product_id + " text, " +
                fav_product_composition + " text, " + fav_product_name + " text, " + fav_product_image_path + " text)";
        db.execSQL(create_favorite);

        // Here the auto key is photo_main_auto_id, and image_id is a plain text column.
        String create_photo = "CREATE TABLE " + tbl_photo_img + "(" + photo_main_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                image_id + " text," + photo_main_cat_id + " text," + photo_product_id + " text," + photo_img + " text)";
        db.execSQL(create_photo);

        String create_visual = "CREATE TABLE " + tbl_visual_img + "(" + visual_main_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                visual_main_cat_id + " text," + visual_product_id + " text," + visual_img + " text)";
        db.execSQL(create_visual);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }


    public Cursor display_maincatrecord() {

        SQLiteDatabase db = getReadableDatabase();
        // COLLATE NOCASE sorts names ignoring ASCII case, so "apple" comes before "Banana".
        // Without it, every uppercase initial would sort first.
        Cursor c = db.rawQuery("select * from " + tbl_maincatrecord + " ORDER BY " + main_cat_name + " COLLATE NOCASE;", null);
        return c;
    }

    public Cursor display_productrecord(String param) {
        SQLiteDatabase db = getReadableDatabase();
        // The category id is bound as a ? argument rather than joined into the SQL, so quotes in
        // the value cannot change the query.
        Cursor c = db.rawQuery("select * from " + tbl_product + " where " + product_cat_id + "=? ORDER BY " + product_name + " COLLATE NOCASE;", new String[]{param});
        return c;
    }

    public Cursor display_product_images() {
        SQLiteDatabase db = getReadableDatabase();
        // There is no filter or ORDER BY, so every product row comes back in whatever order SQLite
        // returns.
        Cursor c = db.rawQuery("select * from " + tbl_product, null);
        return c;
    }

    public Cursor display_doctor(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tbl_doctor, null);
        return c;
    }

    public Cursor display_doctorlist(String param){
        SQLiteDatabase db = getReadableDatabase();
        // This returns a doctor's favourites, matched by the doctor id that insert_fav stored as
        // fav_doc_id.
        Cursor c = db.rawQuery("select * from " + tbl_fav + " where " + fav_doc_id + " = ?", new String[]{param});
        return c;
    }

    public Boolean CheckIfdoctornameExists(String doctorname) {
        SQLiteDatabase mDatabase = getWritableDatabase();
        String searchQuery = "select * from " + tbl_doctor + " where " + doctor_name + " = ?";
        Cursor cursor = mDatabase.rawQuery(searchQuery, new String[]{doctorname});
        // Any matching row, including duplicates, gives true. The cursor is closed on both paths,
        // because only a boolean leaves the method.
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public Boolean CheckIfdoctoridExists(String doctorproductid) {
        SQLiteDatabase mDatabase = getWritableDatabase();
        String searchQuery = "select * from " + tbl_doctor + " where " + doctor_product_id + " = ?";
        Cursor cursor = mDatabase.rawQuery(searchQuery, new String[]{doctorproductid});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public Boolean CheckIfdoctorExists(String doctorname, String doctorid) {
        SQLiteDatabase mDatabase = getWritableDatabase();
        // A true result needs both the name and the product id on the same row, not in separate
        // rows.
        String searchQuery = "select * from " + tbl_doctor + " where " + doctor_name + " = ?" + " AND " + doctor_product_id + " = ?";
        Cursor cursor = mDatabase.rawQuery(searchQuery, new String[]{doctorname, doctorid});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public long getLastId() {
        SQLiteDatabase db = this.getReadableDatabase();
        long _idv = 0;
        // ROWID here is the same value as doctor_id, because an INTEGER PRIMARY KEY column aliases
        // the rowid. The result is the largest id still present, or 0 when the table is empty.
        // With rows 1, 2 and 3 and row 3 deleted, it returns 2, yet AUTOINCREMENT gives the next
        // insert id 4.
        String _ID_QUERY = " SELECT ROWID from " + tbl_doctor + " order by ROWID DESC limit 1 ";
        Cursor c = db.rawQuery(_ID_QUERY, null);
        if (c != null && c.moveToFirst()) {
            _idv = c.getLong(0);
        }
        c.close();
        return _idv;
    }

    public long getdocID(String param){
        SQLiteDatabase db = this.getReadableDatabase();
        long _idv = 0;
        String _ID_QUERY = "select * from " + tbl_doctor + " where " + doctor_name + " = ?";
        Cursor c = db.rawQuery(_ID_QUERY, new String[]{param});
        if (c != null && c.moveToFirst()) {
            // Column 0 is doctor_id, the first column created in onCreate, so this returns the
            // local auto id of a row with that name, or 0 when none matches. If several doctors
            // share the name, the query does not fix which one is first.
            _idv = c.getLong(0);
        }
        c.close();
        return _idv;
    }

    public Cursor display_single_product_images(String param, String productid) {
        SQLiteDatabase db = getReadableDatabase();
        // Here the second argument is matched against product_main_id, the server product id.
        Cursor c = db.rawQuery("select * from " + tbl_product + " where " + product_cat_id + "=? AND " + product_main_id + "=?", new String[]{param, productid});
        return c;
    }

    public Cursor display_visual_images(String param, String param2) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tbl_visual_img + " where " + visual_main_cat_id + "=? AND " + visual_product_id + "=?", new String[]{param, param2});
        return c;
    }

    public Cursor display_photo_images(String param, String param2) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tbl_photo_img + " where " + photo_main_cat_id + "=? AND " + photo_product_id + "=?", new String[]{param, param2});
        return c;
    }

    public void insert_maincatrecord(String maincatid, String maincatname, String maincatpath) {

        ContentValues cv = new ContentValues();
        cv.put(main_cat_id, maincatid);
        cv.put(main_cat_name, maincatname);
        cv.put(main_cat_img_path, maincatpath);

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
        // dropped here.
        db.insert(tbl_maincatrecord, null, cv);
    }

    public void insert_products(String productid, String productcat, String productname, String productcomposition, String productpath) {
        ContentValues cv = new ContentValues();
        cv.put(product_main_id, productid);
        cv.put(product_cat_id, productcat);
        cv.put(product_composition, productcomposition);
        cv.put(product_name, productname);
        cv.put(product_image_path, productpath);
        db.insert(tbl_product, null, cv);
    }

    /**
     * Returns the new row id, which equals doctor_id, or -1 if the insert fails.
     */
    public long insert_doctor(String mainId, String name, String categoryId, String productId, String composition, String productName, String imagePath) {
        ContentValues cv = new ContentValues();
        cv.put(doctor_main_id, mainId);
        cv.put(doctor_name, name);
        cv.put(doctor_cat_id, categoryId);
        cv.put(doctor_product_id, productId);
        cv.put(doctor_product_composition, composition);
        cv.put(doctor_product_name, productName);
        cv.put(doctor_product_image_path, imagePath);

        return db.insert(tbl_doctor, null, cv);
    }

    /**
     * Inside this method, the parameters doctor_id and product_name hide the static column-name
     * fields of the same names.
     */
    public void insert_fav(String doctor_id, String category_id, String product_id, String composition, String product_name, String product_image_path){
        ContentValues cv = new ContentValues();
        cv.put(fav_doc_id, doctor_id);
        cv.put(fav_cat_id, category_id);
        cv.put(fav_product_id, product_id);
        cv.put(fav_product_composition, composition);
        cv.put(fav_product_name, product_name);
        cv.put(fav_product_image_path, product_image_path);

        db.insert(tbl_fav, null, cv);
    }

    public void delete_singledoctor(String docid){
        String deletequery = "delete from " + tbl_doctor + " where " + doctor_main_id + " = ?";
        // Doctor rows are matched on doctor_main_id and favourites on fav_doc_id, with the same id
        // value for both. The two deletes run as separate statements.
        db.execSQL(deletequery, new Object[]{docid});

        String deletefavquery = "delete from " + tbl_fav + " where " + fav_doc_id + " = ?";
        db.execSQL(deletefavquery, new Object[]{docid});

    }

    /**
     * Empties the category, product, doctor and favourite tables but keeps their schema;
     * AUTOINCREMENT counters are not reset.
     */
    public void delete_mainrecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The photo and visual image tables are not touched and keep their rows.
        db.delete(tbl_maincatrecord, null, null);
        db.delete(tbl_product, null, null);
        db.delete(tbl_doctor, null, null);
        db.delete(tbl_fav, null, null);
    }


}
