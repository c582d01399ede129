/*
 * Holds another user's profile as text. It stores ID, nickname and real name; sex and age; head
 * image and review state; declaration, height, weight and birth date; video and video cover; label
 * and real-name check state; two scores and a level value. All eighteen fields are Strings set by
 * one constructor, and each has a getter and setter. Nothing is parsed or converted here.
 * VideoImgUrl is a field even though it is absent from the sample list above.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class OtherInforOutBean implements Serializable {
    /**
     * The ID is fixed for serialization compatibility. Changing it makes older serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = -646599015805647481L;
    /**
     * ID : 0
     * Name : 12345
     * RealName : RealName
     * Sex : 男
     * Age : 18
     * HeadImage : Head20160722_c2ac28e8wer4b6592938.jpg
     * CheckState : -1
     * Declaration : 的撒点点滴滴的所得税所当
     * Height : 175
     * Weight : 56
     * DateOfBirth : 2016-07-16 00:00:00
     * VideoUrl : Video20160722_09ae1d4c501.mp4
     * Label : Label
     * CheckRealName : -1
     * MatchScore : 1.00
     * ServerScore : 1.00
     * LevelValue : 362
     */

    private String ID; // "ID": "0",
    private String Name;// "Name": "12345",
    private String RealName;//"RealName": "RealName",
    private String Sex;// "Sex": "男",
    private String Age;// "Age": "18",
    private String HeadImage;// "HeadImage": "Head20160722_c2ac28e8wer4b6592938.jpg",
    /**
     * This is a state code kept as text, and the sample shows "-1". Compare it as a string or
     * parse it first.
     */
    private String CheckState;// "CheckState": "-1",
    private String Declaration;// "Declaration": "的撒点点滴滴的所得税所当",
    /**
     * Height and Weight are strings such as "175" and "56". Parse them before doing any
     * arithmetic.
     */
    private String Height;// "Height": "175",
    private String Weight;// "Weight": "56",
    /**
     * The birth date is a full date-time string, for example 2016-07-16 00:00:00. Age is stored
     * separately and is not computed from it.
     */
    private String DateOfBirth;// "DateOfBirth": "2016-07-16 00:00:00",
    /**
     * This is only a file name, as with HeadImage. No path is built here.
     */
    private String VideoUrl;// "VideoUrl": "Video20160722_09ae1d4c501.mp4",
    private String VideoImgUrl;// "VideoImgUrl"
    private String Label;// "Label": "Label",
    /**
     * Like CheckState, this is a text code with "-1" in the sample. It is stored without any
     * check.
     */
    private String CheckRealName;// "CheckRealName": "-1",
    /**
     * Both scores are two-decimal text such as "1.00".
     */
    private String MatchScore;// "MatchScore": "1.00",
    private String ServerScore;// "ServerScore": "1.00",
    /**
     * Parse this value before comparing it as a number. As text, "99" sorts after "362" because
     * '9' comes after '3'.
     */
    private String LevelValue;// "LevelValue": "362"

    /**
     * There are eighteen String parameters in field order. Because they share one type, a swapped
     * pair compiles silently, so every call site must match this order.
     */
    public OtherInforOutBean(String ID, String name, String realName, String sex, String age, String headImage, String checkState, String declaration, String height, String weight, String dateOfBirth, String videoUrl, String videoImgUrl, String label, String checkRealName, String matchScore, String serverScore, String levelValue) {
        // "this." is required here because the parameter ID shadows the field of the same name.
        // The other parameters differ from their fields in case.
        this.ID = ID;
        Name = name;
        RealName = realName;
        Sex = sex;
        Age = age;
        HeadImage = headImage;
        CheckState = checkState;
        Declaration = declaration;
        Height = height;
        Weight = weight;
        DateOfBirth = dateOfBirth;
        VideoUrl = videoUrl;
        VideoImgUrl = videoImgUrl;
        Label = label;
        CheckRealName = checkRealName;
        MatchScore = matchScore;
        ServerScore = serverScore;
        LevelValue = levelValue;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getCheckState() {
        return CheckState;
    }

    public void setCheckState(String checkState) {
        CheckState = checkState;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String declaration) {
        Declaration = declaration;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return VideoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        VideoImgUrl = videoImgUrl;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getCheckRealName() {
        return CheckRealName;
    }

    public void setCheckRealName(String checkRealName) {
        CheckRealName = checkRealName;
    }

    public String getMatchScore() {
        return MatchScore;
    }

    public void setMatchScore(String matchScore) {
        MatchScore = matchScore;
    }

    public String getServerScore() {
        return ServerScore;
    }

    public void setServerScore(String serverScore) {
        ServerScore = serverScore;
    }

    public String getLevelValue() {
        return LevelValue;
    }

    public void setLevelValue(String levelValue) {
        LevelValue = levelValue;
    }
}
