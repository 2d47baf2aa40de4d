/*
 * Mutable record of one scanned barcode: a numeric id, the captured values as strings, and a
 * selection flag.
 */
package com.fentavel.viziscan;

public class BarcodeData {
	public long id;
	public String Barcode;
	public String Quantity;
	public String CapturedLocation;
	public String CapturedDate;
	public String CapturedTime;
	public String Type;
	public String ProductCode;
	public String Description;
	public String Image;
	public Boolean IsSelected = false;
}
