/*
 * Holds one shared, ordered list of JsFunctionBean entries keyed by their msg text, compared
 * without regard to case. getInstence hands out the single object, addFunction appends, and
 * getFunction returns the first match. remove drops only the first match, while removeAll(String)
 * drops every match. Every stored bean needs a non-null msg, because each lookup calls
 * getMsg().equalsIgnoreCase on it.
 */
package com.zalrevan.ximitu.utils.jsutil;

import com.zalrevan.ximitu.utils.jsutil.bean.JsFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class JSFunctionCallBack {

    static JSFunctionCallBack instence;

    JSFunctionCallBack(){
    }

    public static JSFunctionCallBack getInstence(){
        if (instence == null) {
            instence = new JSFunctionCallBack();
        }
        return instence;
    }

    public List<JsFunctionBean> functionList = new ArrayList<>();

    public List<JsFunctionBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<JsFunctionBean> functionList) {
        this.functionList = functionList;
    }

    public void addFunction(JsFunctionBean fun){
        // setFunctionList may leave the list null, so it is recreated here before adding.
        if(functionList == null){
            functionList = new ArrayList<>();
        }
        functionList.add(fun);
    }

    public JsFunctionBean getFunction(String msg){
        if(functionList == null){
            return null;
        }
        for(JsFunctionBean bean : functionList){
           if(bean.getMsg().equalsIgnoreCase(msg)){
               return bean;
           }
        }
        return null;
    }


    public void remove(String funtion){
        if(functionList == null){

        }else{
            for(JsFunctionBean b : functionList){
                if(b.getMsg().equalsIgnoreCase(funtion)){
                    // Returning at once stops the loop before it steps over the changed list.
                    functionList.remove(b);
                    return;
                }
            }
        }
    }


    public void removeAll(String funtion){
        List<JsFunctionBean> list = new ArrayList<>();
        if(functionList == null){

        }else{
            // Looping over a copy lets every match leave functionList in the middle of the loop;
            // with entries "Chat" and "chat", both go.
            list.addAll(functionList);
            for(JsFunctionBean b : list){
                if(b.getMsg().equalsIgnoreCase(funtion)){
                    functionList.remove(b);
                }
            }
        }
    }

    public void removeAll(){
        if(functionList == null){

        }else{
            functionList.clear();
        }
    }



}
