/*
 * Wraps a sales operation's result: a Boolean res, an errStr message and an errCode, each of which
 * may be null. The fields are read from a SOAP response element by loadFrom and written back as
 * XML children by fillXML. They are also flattened to a Parcel and rebuilt through CREATOR, which
 * reads them in the same order they were written.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class salesOutCome extends WSObject implements android.os.Parcelable {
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
	 * Returns null for a null element, so a missing result shows up as a null object and not as
	 * empty fields.
	 */
	public static salesOutCome loadFrom(Element root) throws Exception {
		if(root==null)
			return null;
		salesOutCome value = new salesOutCome();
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
		// The element is created in root's document but not appended; the caller must attach the
		// returned element.
		Element e = root.getOwnerDocument().createElement("salesOutCome");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// A null field adds no child at all. For example, only errStr="x" set produces a single
		// errStr child "x".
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

	public static final Parcelable.Creator<salesOutCome> CREATOR =
			new Parcelable.Creator<salesOutCome>() {
				public salesOutCome createFromParcel(Parcel in) {
					salesOutCome tmp = new salesOutCome();
					tmp.readFromParcel(in);
					return tmp;
				}

				public salesOutCome[] newArray(int size) {
					return new salesOutCome[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(_res);
		out.writeValue(_errStr);
		out.writeValue(_errCode);

	}

	void readFromParcel(Parcel in) {
		// readValue(null) restores each value with the type writeValue recorded; the casts depend
		// on the order res, errStr, errCode.
		_res = (Boolean)in.readValue(null);
		_errStr = (String)in.readValue(null);
		_errCode = (Integer)in.readValue(null);
	}

}
