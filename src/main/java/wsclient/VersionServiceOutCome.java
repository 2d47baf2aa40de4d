/*
 * Carries a version-check result as three nullable fields (res, errStr, errCode) between a SOAP
 * response, outgoing XML and Android parcels. loadFrom builds an instance from a response element,
 * and fillXML renders the set fields as child elements. writeToParcel and CREATOR's readFromParcel
 * send the same three values through a Parcel in a fixed order.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class VersionServiceOutCome extends WSObject implements android.os.Parcelable {
	private Boolean _res;
	private String _errStr;
	private Integer _errCode;

	public Boolean getres(){ return _res;}
	public void setres(Boolean value){_res=value;}
	public String geterrStr(){ return _errStr;}
	public void seterrStr(String value){_errStr=value;}
	public Integer geterrCode(){ return _errCode;}
	public void seterrCode(Integer value){_errCode=value;}

	/**
	 * A missing response element gives back null, not an instance whose fields are all null.
	 */
	public static VersionServiceOutCome loadFrom(Element root) throws Exception {
		if(root==null)
			return null;
		VersionServiceOutCome value = new VersionServiceOutCome();
		value.load(root);
		return value;
	}

	protected void load(Element root) throws Exception {
		setres(WSHelper.getBoolean(root,"res",false));

		seterrStr(WSHelper.getString(root,"errStr",false));

		seterrCode(WSHelper.getInteger(root,"errCode",false));

	}

	@Override
	public Element toXMLElement(Element root) {
		// root is used only to reach its owner document; the new element is returned and not
		// attached to root.
		Element e = root.getOwnerDocument().createElement("VersionServiceOutCome");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// Only non-null fields become children, and a Boolean is written as "true" or "false". For
		// example, res=false with errCode 3 gives res "false" and errCode "3", and no errStr
		// child.
		if(_res!=null){
			WSHelper.addChild(e,"res",_res?"true":"false",false);
		}

		if(_errStr!=null){
			WSHelper.addChild(e,"errStr",String.valueOf(_errStr),false);
		}
		if(_errCode!=null){
			WSHelper.addChild(e,"errCode",String.valueOf(_errCode),false);
		}

	}

	public static final Parcelable.Creator<VersionServiceOutCome> CREATOR =
			new Parcelable.Creator<VersionServiceOutCome>() {
				public VersionServiceOutCome createFromParcel(Parcel in) {
					VersionServiceOutCome tmp = new VersionServiceOutCome();
					tmp.readFromParcel(in);
					return tmp;
				}

				public VersionServiceOutCome[] newArray(int size) {
					return new VersionServiceOutCome[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order res, errStr, errCode must match readFromParcel, or the casts there would get
		// the wrong types.
		out.writeValue(_res);
		out.writeValue(_errStr);
		out.writeValue(_errCode);

	}

	void readFromParcel(Parcel in) {
		_res = (Boolean)in.readValue(null);
		_errStr = (String)in.readValue(null);
		_errCode = (Integer)in.readValue(null);
	}

}
