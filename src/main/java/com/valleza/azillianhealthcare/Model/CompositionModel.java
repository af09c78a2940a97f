/*
 * Holds one composition entry as five strings: composition, packs, pack, str_mrp and office price.
 * The constructor sets all five together, and each can be changed on its own through its setter.
 */
package com.valleza.azillianhealthcare.Model;

public class CompositionModel {

    /**
     * Prices are kept as text, not numbers, so any arithmetic or ordering on str_mrp or
     * str_office_price needs a conversion first.
     */
    String str_composition, str_packs, str_pack, str_mrp, str_office_price;

    /**
     * No value is checked, so null or empty strings are stored as given.
     */
    public CompositionModel(String str_composition, String str_packs, String str_pack, String str_mrp, String str_office_price) {
        this.str_composition = str_composition;
        this.str_packs = str_packs;
        this.str_pack = str_pack;
        this.str_mrp = str_mrp;
        this.str_office_price = str_office_price;
    }

    public String getStr_composition() {
        return str_composition;
    }

    public void setStr_composition(String str_composition) {
        this.str_composition = str_composition;
    }

    public String getStr_packs() {
        return str_packs;
    }

    public void setStr_packs(String str_packs) {
        this.str_packs = str_packs;
    }

    public String getStr_pack() {
        return str_pack;
    }

    public void setStr_pack(String str_pack) {
        this.str_pack = str_pack;
    }

    public String getStr_mrp() {
        return str_mrp;
    }

    public void setStr_mrp(String str_mrp) {
        this.str_mrp = str_mrp;
    }

    public String getStr_office_price() {
        return str_office_price;
    }

    public void setStr_office_price(String str_office_price) {
        this.str_office_price = str_office_price;
    }
}
