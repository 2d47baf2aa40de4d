/*
 * Carries seven values about a versioned item (four strings, a Long, an Integer and a Date) and
 * converts them between a DOM element and an Android Parcel. loadFrom and load read each value
 * through a typed WSHelper getter, and toXMLElement and fillXML write them back under the same
 * element names. writeToParcel, CREATOR and readFromParcel copy the fields through a Parcel in one
 * fixed order, and the two Parcel methods must keep that order in step.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class SVCVersionData extends WSObject implements android.os.Parcelable {

	private String _Barcode;
	public String getBarcode(){
		return _Barcode;
	}
	public void setBarcode(String value){
		_Barcode = value;
	}

	private String _ProductID;
	public String getProductID(){
		return _ProductID;
	}
	public void setProductID(String value){
		_ProductID = value;
	}

	private String _BaanDesc;
	public String getBaanDesc(){
		return _BaanDesc;
	}
	public void setBaanDesc(String value){
		_BaanDesc = value;
	}

	private Long _Version;
	public Long getVersion(){
		return _Version;
	}
	public void setVersion(Long value){
		_Version = value;
	}

	private String _Status;
	public String getStatus(){
		return _Status;
	}
	public void setStatus(String value){
		_Status = value;
	}

	private Integer _OrgID;
	public Integer getOrgID(){
		return _OrgID;
	}
	public void setOrgID(Integer value){
		_OrgID = value;
	}

	private Date _ArchivedDateTime;
	public Date getArchivedDateTime(){
		return _ArchivedDateTime;
	}
	public void setArchivedDateTime(Date value){
		_ArchivedDateTime = value;
	}

	

	/**
	 * Returns null when root is null. Otherwise it returns a new instance populated by load, and
	 * exceptions from load propagate to the caller.
	 */
	public static SVCVersionData loadFrom(Element root) throws Exception {
		SVCVersionData result = null;
		if(root != null){
			result = new SVCVersionData();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception{
		
		setBarcode( WSHelper.getString( root, "Barcode", false ) );
		setProductID( WSHelper.getString( root, "ProductID", false ) );
		setBaanDesc( WSHelper.getString( root, "BaanDesc", false ) );
		// Version, OrgID and ArchivedDateTime go through getLong, getInteger and getDate, so their
		// text is turned into Long, Integer and Date values here rather than kept as strings.
		setVersion( WSHelper.getLong( root, "Version", false ) );
		setStatus( WSHelper.getString( root, "Status", false ) );
		setOrgID( WSHelper.getInteger( root, "OrgID", false ) );
		setArchivedDateTime( WSHelper.getDate( root, "ArchivedDateTime", false ) );

	}

	/**
	 * The new element is only created in root's document, not added to root, so the caller appends
	 * the returned element.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("SVCVersionData");
		fillXML(e);
		return e;
	}

	/**
	 * Fields other than ArchivedDateTime are added only when non-null. The child order follows
	 * the order of these calls.
	 */
	public void fillXML(Element e) {
		if(_Barcode != null){
			WSHelper.addChild(e, "Barcode", String.valueOf(_Barcode), false );
		}
		if(_ProductID != null){
			WSHelper.addChild(e, "ProductID", String.valueOf(_ProductID), false );
		}
		if(_BaanDesc != null){
			WSHelper.addChild(e, "BaanDesc", String.valueOf(_BaanDesc), false );
		}
		// String.valueOf on a Long gives its decimal text, for example 42L becomes "42".
		if(_Version != null){
			WSHelper.addChild(e, "Version", String.valueOf(_Version), false );
		}
		if(_Status != null){
			WSHelper.addChild(e, "Status", String.valueOf(_Status), false );
		}
		if(_OrgID != null){
			WSHelper.addChild(e, "OrgID", String.valueOf(_OrgID), false );
		}
		// The Date's text form comes from WSHelper.stringValueOf instead of String.valueOf, so the
		// format follows that helper.
		WSHelper.addChild(e, "ArchivedDateTime", WSHelper.stringValueOf(_ArchivedDateTime), false );
		
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SVCVersionData> CREATOR = new Parcelable.Creator<SVCVersionData>() {
		public SVCVersionData createFromParcel(Parcel in) {
			SVCVersionData tmp = new SVCVersionData();
			tmp.readFromParcel(in);
			return tmp;
		}

		public SVCVersionData[] newArray(int size) {
			return new SVCVersionData[size];
		}
	};

	/**
	 * The write order here is the read order in readFromParcel. Inserting a field in one method
	 * without the other shifts every later value onto the wrong field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue( _Barcode );
		out.writeValue( _ProductID );
		out.writeValue( _BaanDesc );
		out.writeValue( _Version );
		out.writeValue( _Status );
		out.writeValue( _OrgID );
		// Date implements Serializable, which lets writeValue store it and readValue return it.
		out.writeValue( _ArchivedDateTime );
	}

	void readFromParcel(Parcel in){
		// Each cast must match the boxed type written at the same position, for example Long for
		// Version and Integer for OrgID.
		_Barcode =  (String)in.readValue(null);
		_ProductID =  (String)in.readValue(null);
		_BaanDesc =  (String)in.readValue(null);
		_Version =  (Long)in.readValue(null);
		_Status =  (String)in.readValue(null);
		_OrgID =  (Integer)in.readValue(null);
		_ArchivedDateTime =  (Date)in.readValue(null);
	}


}
