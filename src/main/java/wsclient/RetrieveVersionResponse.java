/*
 * Holds three values (a nested OutCome and two strings) and converts them between a DOM element
 * and an Android Parcel. loadFrom and load read the values from XML children, and toXMLElement and
 * fillXML write them back under the same element names. writeToParcel, CREATOR and readFromParcel
 * copy them through a Parcel, and these methods rely on the fields staying in one fixed order.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class RetrieveVersionResponse extends WSObject implements android.os.Parcelable {

	private OutCome _RetrieveVersionResult;
	public OutCome getRetrieveVersionResult(){
		return _RetrieveVersionResult;
	}
	public void setRetrieveVersionResult(OutCome value){
		_RetrieveVersionResult = value;
	}

	private String _VersionFile;
	public String getVersionFile(){
		return _VersionFile;
	}
	public void setVersionFile(String value){
		_VersionFile = value;
	}

	private String _CurrentVersionNo;
	public String getCurrentVersionNo(){
		return _CurrentVersionNo;
	}
	public void setCurrentVersionNo(String value){
		_CurrentVersionNo = value;
	}

	

	/**
	 * Returns null for a null root rather than an empty object. Otherwise it returns a new
	 * instance filled by load, and any exception thrown by load reaches the caller.
	 */
	public static RetrieveVersionResponse loadFrom(Element root) throws Exception {
		RetrieveVersionResponse result = null;
		if(root != null){
			result = new RetrieveVersionResponse();
			result.load(root);
		}
		return result;
	}

	protected void load(Element root) throws Exception{
		
		// OutCome.loadFrom parses the RetrieveVersionResult child, so the nested fields are
		// whatever OutCome reads. The element names read here must match the ones fillXML writes.
		setRetrieveVersionResult( OutCome.loadFrom( WSHelper.getElement( root , "RetrieveVersionResult" )));
		setVersionFile( WSHelper.getString( root, "VersionFile", false ) );
		setCurrentVersionNo( WSHelper.getString( root, "CurrentVersionNo", false ) );

	}

	/**
	 * Creates the element in root's owner document but does not append it to root, so the caller
	 * must attach the returned element.
	 */
	public Element toXMLElement(Element root) {
		Element e = root.getOwnerDocument().createElement("RetrieveVersionResponse");
		fillXML(e);
		return e;
	}

	public void fillXML(Element e) {
		// Each child is written only when its field is non-null, so a null field produces no
		// element at all.
		if(_RetrieveVersionResult != null){
			WSHelper.addChildNode(e, "RetrieveVersionResult", null, _RetrieveVersionResult );
		}
		if(_VersionFile != null){
			WSHelper.addChild(e, "VersionFile", String.valueOf(_VersionFile), false );
		}
		if(_CurrentVersionNo != null){
			WSHelper.addChild(e, "CurrentVersionNo", String.valueOf(_CurrentVersionNo), false );
		}
		
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<RetrieveVersionResponse> CREATOR = new Parcelable.Creator<RetrieveVersionResponse>() {
		public RetrieveVersionResponse createFromParcel(Parcel in) {
			RetrieveVersionResponse tmp = new RetrieveVersionResponse();
			tmp.readFromParcel(in);
			return tmp;
		}

		public RetrieveVersionResponse[] newArray(int size) {
			return new RetrieveVersionResponse[size];
		}
	};

	/**
	 * The fields are written in a fixed order that readFromParcel reads back, so adding or
	 * reordering a field needs the same change in both methods.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue( _RetrieveVersionResult );
		out.writeValue( _VersionFile );
		out.writeValue( _CurrentVersionNo );
	}

	void readFromParcel(Parcel in){
		// OutCome's class loader is passed so that readValue can rebuild that type. The two
		// strings use null, which means the default loader.
		_RetrieveVersionResult = (OutCome)in.readValue(OutCome.class.getClassLoader());
		_VersionFile =  (String)in.readValue(null);
		_CurrentVersionNo =  (String)in.readValue(null);
	}


}
