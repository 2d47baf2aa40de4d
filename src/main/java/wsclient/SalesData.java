/*
 * Holds nine string values about a captured item and converts them between a DOM element and an
 * Android Parcel. loadFrom and load read each value from a named XML child, and toXMLElement and
 * fillXML write the non-null values back under the same names. writeToParcel and readFromParcel,
 * the second called through CREATOR, copy the fields in a fixed order. Note that the first field's
 * element name and accessors use a lowercase "barcode".
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class SalesData extends WSObject implements android.os.Parcelable {

	/**
	 * The lowercase name is used exactly as written in the accessors and in the XML element name,
	 * so renaming it changes the element that is read and written.
	 */
	private String _barcode;
	public String getbarcode(){
		return _barcode;
	}
	public void setbarcode(String value){
		_barcode = value;
	}

	private String _ProductID;
	public String getProductID(){
		return _ProductID;
	}
	public void setProductID(String value){
		_ProductID = value;
	}

	private String _ProductDesc;
	public String getProductDesc(){
		return _ProductDesc;
	}
	public void setProductDesc(String value){
		_ProductDesc = value;
	}

	private String _Quantity;
	public String getQuantity(){
		return _Quantity;
	}
	public void setQuantity(String value){
		_Quantity = value;
	}

	private String _CapturedDate;
	public String getCapturedDate(){
		return _CapturedDate;
	}
	public void setCapturedDate(String value){
		_CapturedDate = value;
	}

	private String _CapturedTime;
	public String getCapturedTime(){
		return _CapturedTime;
	}
	public void setCapturedTime(String value){
		_CapturedTime = value;
	}

	private String _Location;
	public String getLocation(){
		return _Location;
	}
	public void setLocation(String value){
		_Location = value;
	}

	private String _IMEINo;
	public String getIMEINo(){
		return _IMEINo;
	}
	public void setIMEINo(String value){
		_IMEINo = value;
	}

	private String _VersionNo;
	public String getVersionNo(){
		return _VersionNo;
	}
	public void setVersionNo(String value){
		_VersionNo = value;
	}

	

	/**
	 * A null root gives a null result. Any other root gives a new instance filled by load, with
	 * exceptions from load passed through.
	 */
	public static SalesData loadFrom(Element root) throws Exception {
		SalesData result = null;
		if(root != null){
			result = new SalesData();
			result.load(root);
		}
		return result;
	}

	/**
	 * Every value is read as a string, including Quantity and the captured date and time, so no
	 * parsing or range check happens here.
	 */
	protected void load(Element root) throws Exception{
		
		setbarcode( WSHelper.getString( root, "barcode", false ) );
		setProductID( WSHelper.getString( root, "ProductID", false ) );
		setProductDesc( WSHelper.getString( root, "ProductDesc", false ) );
		setQuantity( WSHelper.getString( root, "Quantity", false ) );
		setCapturedDate( WSHelper.getString( root, "CapturedDate", false ) );
		setCapturedTime( WSHelper.getString( root, "CapturedTime", false ) );
		setLocation( WSHelper.getString( root, "Location", false ) );
		setIMEINo( WSHelper.getString( root, "IMEINo", false ) );
		setVersionNo( WSHelper.getString( root, "VersionNo", false ) );

	}

	/**
	 * Builds the element in root's owner document without appending it to root; attaching it is up
	 * to the caller.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("SalesData");
		fillXML(e);
		return e;
	}

	/**
	 * Each child is added only for a non-null field, so an instance with all fields null yields an
	 * empty SalesData element.
	 */
	public void fillXML(Element e) {
		if(_barcode != null){
			WSHelper.addChild(e, "barcode", String.valueOf(_barcode), false );
		}
		if(_ProductID != null){
			WSHelper.addChild(e, "ProductID", String.valueOf(_ProductID), false );
		}
		if(_ProductDesc != null){
			WSHelper.addChild(e, "ProductDesc", String.valueOf(_ProductDesc), false );
		}
		if(_Quantity != null){
			WSHelper.addChild(e, "Quantity", String.valueOf(_Quantity), false );
		}
		if(_CapturedDate != null){
			WSHelper.addChild(e, "CapturedDate", String.valueOf(_CapturedDate), false );
		}
		if(_CapturedTime != null){
			WSHelper.addChild(e, "CapturedTime", String.valueOf(_CapturedTime), false );
		}
		if(_Location != null){
			WSHelper.addChild(e, "Location", String.valueOf(_Location), false );
		}
		if(_IMEINo != null){
			WSHelper.addChild(e, "IMEINo", String.valueOf(_IMEINo), false );
		}
		if(_VersionNo != null){
			WSHelper.addChild(e, "VersionNo", String.valueOf(_VersionNo), false );
		}
		
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel builds an empty instance and then lets readFromParcel fill it, so it
	 * depends on the write order in writeToParcel.
	 */
	public static final Parcelable.Creator<SalesData> CREATOR = new Parcelable.Creator<SalesData>() {
		public SalesData createFromParcel(Parcel in) {
			SalesData tmp = new SalesData();
			tmp.readFromParcel(in);
			return tmp;
		}

		public SalesData[] newArray(int size) {
			return new SalesData[size];
		}
	};

	/**
	 * The nine values are written in declaration order. readFromParcel reads them back in the same
	 * order, and the two methods must change together.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue( _barcode );
		out.writeValue( _ProductID );
		out.writeValue( _ProductDesc );
		out.writeValue( _Quantity );
		out.writeValue( _CapturedDate );
		out.writeValue( _CapturedTime );
		out.writeValue( _Location );
		out.writeValue( _IMEINo );
		out.writeValue( _VersionNo );
	}

	/**
	 * Passing null to readValue uses the default class loader, which is enough here because every
	 * value is a String.
	 */
	void readFromParcel(Parcel in){
		_barcode =  (String)in.readValue(null);
		_ProductID =  (String)in.readValue(null);
		_ProductDesc =  (String)in.readValue(null);
		_Quantity =  (String)in.readValue(null);
		_CapturedDate =  (String)in.readValue(null);
		_CapturedTime =  (String)in.readValue(null);
		_Location =  (String)in.readValue(null);
		_IMEINo =  (String)in.readValue(null);
		_VersionNo =  (String)in.readValue(null);
	}


}
