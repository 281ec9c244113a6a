/*
 * Maps the product name reported by PhoneSystemStatus to one enum constant and answers feature
 * questions for it. getSystemProduct resolves the constant once through getProductByName, which
 * asks each constant's hasName for an exact match, and caches it in the static systemProduct
 * field. isEnable, getHideFolderName, isErrorNotice and isShareOpen all go through that cache. An
 * unknown name makes the first lookup throw, and because the cache then stays null, every later
 * call looks up and throws again.
 */
package com.fenrovel.util.function;

import com.fenrovel.common.phone.util.PhoneSystemStatus;

public enum Product {
    aliyun("android-aliyun-wallpaper"),
    pet("android-2.1-pet"),
    wallpaper("android-wallpaper"),
    la("android-la-wallpaper"),
    micromax("android-micromax-wallpaper"),
    unicom_demo("android-unicom-demo"),
    lenovo("android-lenovo-wallpaper"),

    telecom("android-telecom-wallpaper"),
    vivo("android-vivo-wallpaper"),
    samsung("android-samsung-wallpaper"),
    zte("android-zte-wallpaper"),

    gionee("android-gionee-wallpaper"),
    ginoee_sdk("android-sdk-gionee"),
    zte_sdk("android-sdk-zte"),
    chinaunicom_sdk("android-sdk-chinaunicom"),

    mobiistar("android-mobiistar-wallpaper"),
    huawei("android-huawei-wallpaper"),

    ztetd("android-ztetd-wallpaper"),
    ztetdeu("android-ztetdeu-wallpaper"),

    coco("android-coco-wallpaper"),
    coco3d("android-coco3d-wallpaper"),
    sprint("android-sprint-wallpaper"),
    oppo("android-oppo-wallpaper"),
    oppo_new_frame("android-oppo-newframe-wallpaper"),
    mx("android-mx-wallpaper"),
    mx_lockscreen("android-mx-lockscreen-wallpaper"),
    coolpad("android-coolpad-wallpaper"),
    cherry("android-cherry-wallpaper"),
    solo("android-solo-wallpaper"),
    hisense("android-hisense-wallpaper"),
    doov("android-doov-wallpaper"),
    spotify("android-spotify-wallpaper"),
    genie("android-genie-wallpaper");
    
    private final String[] productNames;
    
    /**
     * Takes varargs so a constant could carry several names; each constant here passes exactly
     * one, and hasName checks them all.
     */
    private Product (String... productNames) {
        this.productNames = productNames;
    }
    
    /**
     * Only pet gets the bare prefix folder. The switch calls getSystemProduct before any case
     * runs, so systemProduct is already set when the default branch reads the field directly.
     */
    public static String getHideFolderName() {
        String hideFolderName = null;
        switch (getSystemProduct()) {
        case pet:
            hideFolderName = ".selrorix/"; 
            break;
        case wallpaper:
        // Every product except pet, wallpaper included, gets a folder named after its constant,
        // e.g. ".selrorix_huawei/".
        default:
            hideFolderName = ".selrorix_" + systemProduct.name() + "/"; 
            break;
        }
        
        return hideFolderName;
    }
    
    /**
     * Scans the constants in declaration order, and the first one whose names match wins. A null
     * productName matches nothing, because hasName skips null entries and equals(null) is false,
     * so it also ends in the exception.
     */
    private static Product getProductByName(String productName) {
        Product[] products = Product.values();
        
        for (Product product : products) {
            if (product.hasName(productName)) {
                return product;
            }
        }
        throw new RuntimeException("no_have_product:" + productName);
    }
    
    /**
     * True only for the constant that matches the device; it starts the lookup itself, so it can
     * throw on an unknown name.
     */
    public final boolean isEnable () {
        return this == getSystemProduct();
    }
    
    /**
     * Holds the result of the first successful lookup. There is no locking, so concurrent first
     * calls may each run getProductByName.
     */
    private static Product systemProduct;
    
    public static Product getSystemProduct() {
        if (systemProduct == null) {
            systemProduct = Product.getProductByName(PhoneSystemStatus.getProductName());
        }
        return systemProduct;
    }

    private boolean hasName(String productName) {
        if (productNames != null) {
            for (String dbName : productNames) {
                if (dbName != null 
                        && dbName.equals(productName))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Only pet shows error notices; the wallpaper and genie cases fall through into default and
     * return false like every other constant.
     */
    public static boolean isErrorNotice() {
        boolean isShow = true;
        switch (getSystemProduct()) {
        case pet:
            isShow = true;
            break;
        case wallpaper:
        case genie:
        default:
            isShow = false;
            break;
        }
        return isShow;
    }
    
    /**
     * Three constants, listed in the first cases, open sharing. The cases grouped with default
     * return false exactly as any unlisted constant does.
     */
    public static boolean isShareOpen() {
        boolean isOpen = false;
        switch (getSystemProduct()) {
        case pet:
            isOpen = true;
            break;
        case samsung:
            isOpen = true;
            break;
        case mobiistar:
            isOpen = true;
            break;
        case wallpaper:
        case huawei:
        case genie:
        default:
            isOpen = false;
            break;
        }
        return isOpen;
    }
}
