/*
 * Holds the key strings used when requests are built. For example, PARAM_image_file names every
 * uploaded image part in the multipart helpers, while PARAM_resident_name, PARAM_current_page and
 * PARAM_page_size are query keys in the resident list request. PARAM_id_resident_partner is a JSON
 * body key when a resident message is posted.
 */
package com.lanmero.vnhome.network.config;

public class NetworkConfig {
    public static String PARAM_vnp_tmncode = "vnp_tmncode";
    public static String PARAM_vnp_merchant = "vnp_merchant";
    public static String PARAM_vnp_hashsecret = "vnp_hashsecret";
    public static String PARAM_name = "name";
    public static String PARAM_location = "location";
    public static String PARAM_fee = "fee";
    public static String PARAM_image_file = "image_file";
    public static String PARAM_id_resident_partner = "id_resident_partner";
    public static String PARAM_current_page = "current_page";
    public static String PARAM_id_sale = "id_sale";
    public static String PARAM_id_club = "id_club";
    public static String PARAM_id_club_new = "id_club_new";
    public static String PARAM_type_id = "type_id";
    public static String PARAM_resident_name = "resident_name";
    public static String PARAM_page_size = "page_size";
    public static String PARAM_sale_type = "sale_type";
    public static String PARAM_avartar = "avartar";
}
