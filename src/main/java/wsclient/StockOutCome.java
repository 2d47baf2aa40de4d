/*
 * Holds one service result of three nullable fields (res, errStr, errCode) and moves it between
 * SOAP XML and Android parcels. loadFrom fills the fields from a response element; fillXML and
 * toXMLElement write them back as child elements; writeToParcel and CREATOR carry the same three
 * values across a Parcel. A missing value stays null on each of these paths.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class StockOutCome extends WSObject implements android.os.Parcelable {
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
	 * A null root gives back null rather than an empty object, so callers must check the result
	 * before reading fields.
	 */
	public static StockOutCome loadFrom(Element root) throws Exception {
		if(root==null)
			return null;
		StockOutCome value = new StockOutCome();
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
		Element e = root.getOwnerDocument().createElement("StockOutCome");
		fillXML(e);
		return e;
	}

	@Override
	public void fillXML(Element e) {
		// Null fields are left out rather than written empty: res=true, errStr null and errCode 5
		// yield only a res child "true" and an errCode child "5".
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

	public static final Parcelable.Creator<StockOutCome> CREATOR =
			new Parcelable.Creator<StockOutCome>() {
				public StockOutCome createFromParcel(Parcel in) {
					StockOutCome tmp = new StockOutCome();
					tmp.readFromParcel(in);
					return tmp;
				}

				public StockOutCome[] newArray(int size) {
					return new StockOutCome[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Values must be written in the same order readFromParcel reads them; writeValue records
		// each value's type, so nulls come back as null.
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
