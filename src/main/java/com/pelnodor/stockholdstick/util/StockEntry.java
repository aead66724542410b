/*
 * One stock record as stored in the JSON file; Gson uses field names as keys by default, so these
 * capitalized names are the JSON keys.
 */
package com.pelnodor.stockholdstick.util;

public class StockEntry {
    public String Item;
    public int Stock;
    public String Price;
    public String Cords;
    public String Owner;
    public String DateUpdated;

    public StockEntry(String item, int stock, String price, String cords, String owner, String date) {
        this.Item = item;
        this.Stock = stock;
        this.Price = price;
        this.Cords = cords;
        this.Owner = owner;
        this.DateUpdated = date;
    }
}
