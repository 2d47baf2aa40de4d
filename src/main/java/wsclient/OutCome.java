/*
 * Carries a generic result: a boolean flag, an error message and an error code, each possibly
 * null. It has the same fields, XML child names and parcel layout as CreateAccountOutCome and
 * OutcomeClass, differing only in the element name toXMLElement creates. loadFrom reads it from
 * XML and fillXML writes it back. CREATOR, writeToParcel and readFromParcel move it through a
 * Parcel.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class OutCome extends WSObject implements Parcelable {
    
    private Boolean _res;
    public Boolean getres() {
        return _res;
    }
    public void setres(Boolean value) {
        _res = value;
    }
    
    private String _errStr;
    public String geterrStr() {
        return _errStr;
    }
    public void seterrStr(String value) {
        _errStr = value;
    }
    
    private Integer _errCode;
    public Integer geterrCode() {
        return _errCode;
    }
    public void seterrCode(Integer value) {
        _errCode = value;
    }
    
    /**
     * A null element yields null rather than an exception, so callers must check before using the
     * result.
     */
    public static OutCome loadFrom(Element root) throws Exception {
        OutCome result;
        if(root==null) {
            result = null;
        } else {
            result = new OutCome();
            result.load(root);
        }
        return result;
    }
    
    /**
     * The child names read here must stay equal to the ones fillXML writes, so an object written
     * and reloaded keeps its values.
     */
    protected void load(Element root) throws Exception {
        setres(WSHelper.getBoolean(root,"res",false));
        seterrStr(WSHelper.getString(root,"errStr",false));
        seterrCode(WSHelper.getInteger(root,"errCode",false));
        
    }
    
    public Element toXMLElement(Element root) {
        // Uses root only to reach its document; the returned element is not yet attached anywhere.
        Element e = root.getOwnerDocument().createElement("OutCome");
        fillXML(e);
        return e;
    }
    
    public void fillXML(Element e) {
        if(_res!=null)
            WSHelper.addChild(e, "res", _res?"true":"false", false);
        // Each field is written only when set.
        if(_errStr!=null)
            WSHelper.addChild(e,"errStr",String.valueOf(_errStr),false);
        if(_errCode!=null)
            WSHelper.addChild(e, "errCode", String.valueOf(_errCode), false);
    }
    
    /**
     * Android looks up this public static CREATOR to rebuild the object from a Parcel; it fills a
     * fresh instance through readFromParcel.
     */
    public static final Parcelable.Creator<OutCome> CREATOR =new Parcelable.Creator<OutCome>() {
        @Override
        public OutCome createFromParcel(Parcel in) {
            OutCome tmp = new OutCome();
            tmp.readFromParcel(in);
            return tmp;
        }
        
        @Override
        public OutCome[] newArray(int size) {
            return new OutCome[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is res, errStr, errCode, and readFromParcel reads in the same order.
        // writeValue keeps null fields null across the round trip.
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
