/*
 * Wraps a boolean flag, an error text and an error code returned by a service, each nullable.
 * Parsing, XML output and parcelling match OutCome field for field; only the element name
 * toXMLElement produces differs. loadFrom gives null for a null element. writeToParcel and
 * readFromParcel must keep the order res, errStr, errCode.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class OutcomeClass extends WSObject implements Parcelable {
    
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
     * Returns null rather than throwing when root is null; otherwise load fills a new instance.
     */
    public static OutcomeClass loadFrom(Element root) throws Exception {
        OutcomeClass result;
        if(root==null) {
            result = null;
        } else {
            result = new OutcomeClass();
            result.load(root);
        }
        return result;
    }
    
    /**
     * These names must stay equal to those used in fillXML, so written XML reloads into the same
     * fields.
     */
    protected void load(Element root) throws Exception {
        setres(WSHelper.getBoolean(root,"res",false));
        seterrStr(WSHelper.getString(root,"errStr",false));
        seterrCode(WSHelper.getInteger(root,"errCode",false));
        
    }
    
    public Element toXMLElement(Element root) {
        // The element is created in root's document but not appended; the caller decides where it
        // goes.
        Element e = root.getOwnerDocument().createElement("OutcomeClass");
        fillXML(e);
        return e;
    }
    
    public void fillXML(Element e) {
        if(_res!=null)
            WSHelper.addChild(e, "res", _res?"true":"false", false);
        // Each field is skipped when null.
        if(_errStr!=null)
            WSHelper.addChild(e,"errStr",String.valueOf(_errStr),false);
        if(_errCode!=null)
            WSHelper.addChild(e, "errCode", String.valueOf(_errCode), false);
    }
    
    public static final Parcelable.Creator<OutcomeClass> CREATOR =new Parcelable.Creator<OutcomeClass>() {
        @Override
        public OutcomeClass createFromParcel(Parcel in) {
            OutcomeClass tmp = new OutcomeClass();
            tmp.readFromParcel(in);
            return tmp;
        }
        
        @Override
        public OutcomeClass[] newArray(int size) {
            return new OutcomeClass[size];
        }
    };
    @Override
    public int describeContents() {
        // Zero means the written data contains no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each writeValue records the value's type, so a null field is read back as null.
        out.writeValue(_res);
        out.writeValue(_errStr);
        out.writeValue(_errCode);
        
    }
    
    void readFromParcel(Parcel in) {
        // A null class loader suffices for these platform types. Reading in a different order than
        // writeToParcel would make the casts throw ClassCastException whenever the values are
        // non-null.
        _res = (Boolean)in.readValue(null);
        _errStr = (String)in.readValue(null);
        _errCode = (Integer)in.readValue(null);
        
    }
}
