package com.pelretra.dabai.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings (DeviceResult's mygroup and rentp) in one TEXT column as a JSON array.
 */
public class StringConverter implements PropertyConverter<ArrayList<String>, String> {
    private final Gson gson = new Gson();

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
