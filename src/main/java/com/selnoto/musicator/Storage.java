/*
 * Reads name/value pairs from data/storage.xml in external storage into a sorted map when that
 * file exists; any exception is printed and ends loading, leaving the pairs already stored.
 */
package com.selnoto.musicator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.Map;
import java.util.TreeMap;

public class Storage {

    private Map<String, String> values = new TreeMap<String, String>();

    public Storage(){
        load();
    }

    public void load() {
        XmlReader reader = new XmlReader();
        try {
            if(Gdx.files.external("data/storage.xml").exists()){
                Element root = reader.parse(Gdx.files.external("data/storage.xml"));
                // Collects param elements at any depth, not just direct children of the root.
                Array<Element> params = root.getChildrenByNameRecursively("param");
                for(int i = 0; i < params.size; i ++){
                    Element param = params.get(i);
                    // A repeated name keeps the value read last.
                    values.put(param.getAttribute("name"), param.getAttribute("value"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
