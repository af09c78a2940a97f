/*
 * Plain mutable holder for one product's id, category id, name, composition and image, filled
 * through setters.
 */
package com.valleza.azillianhealthcare.Model;

/**
 * One product row of a category as read from the local database.
 */
public class ProductListItemModel {

    /**
     * ProductAdapter passes id, categoryId and productFrontImage on as the product_id, cat_id and
     * product_img_path extras.
     */
    String id, categoryId, productName, composition, productFrontImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getProductFrontImage() {
        return productFrontImage;
    }

    public void setProductFrontImage(String productFrontImage) {
        this.productFrontImage = productFrontImage;
    }
}
