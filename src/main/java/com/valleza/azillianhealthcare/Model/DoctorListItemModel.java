/*
 * Carries one favourite row from the database into the list adapter: a numeric main id plus six
 * text fields for name, category id, product id, product name, composition and image path.
 */
package com.valleza.azillianhealthcare.Model;

public class DoctorListItemModel {
    /**
     * Only the main id is a long. FavouriteFragment parses it from the stored text, while the
     * category and product ids stay strings.
     */
    long doc_main_id;
    String doctor_name, cat_id, pro_id, pro_name, composition, img_path;

    /**
     * The argument order matches the column reads in FavouriteFragment, so changing the order here
     * means changing that call too.
     */
    public DoctorListItemModel(long doc_main_id, String doctor_name, String cat_id, String pro_id, String pro_name, String composition, String img_path) {
        this.doc_main_id = doc_main_id;
        this.doctor_name = doctor_name;
        this.cat_id = cat_id;
        this.pro_id = pro_id;
        this.pro_name = pro_name;
        this.composition = composition;
        this.img_path = img_path;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public long getDoc_main_id() {
        return doc_main_id;
    }

    public void setDoc_main_id(long doc_main_id) {
        this.doc_main_id = doc_main_id;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }
}
