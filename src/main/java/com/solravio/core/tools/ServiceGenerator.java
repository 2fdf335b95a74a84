/*
 * Writes a Service interface and a ServiceImpl class source for one table, each built as text in
 * its own StringBuffer and saved with FileUtil.writeText. generate fixes both output paths first.
 * It then fills and writes the interface through generateHeadPartDoc, and after that the
 * implementation through generateBodyPartDoc, logging each file as it is written. Neither doc
 * method reads its column list, so generate passes null; generateTailPartDoc does nothing and
 * generate does not call it. Generated sources use \r\n line endings and refer to the entity, Dao
 * and Service types under PACKAGE_PATH_PREFIX plus the module name.
 */
package com.solravio.core.tools;

import com.solravio.core.tools.db.DBColumnEntity;
import com.solravio.core.tools.util.FileUtil;
import com.solravio.core.utils.LogUtil;

import java.sql.Connection;
import java.util.List;

/**
 * Service、ServiceImpl文件生成器
 */
public class ServiceGenerator extends AbstractGenerator {

    private static final String MODULE_TYPE = "service";
    private static final String MODULE_TYPE_IMPL = "impl";
    private static final String NAME_SERVICE_SUFFIX = "Service";
    private static final String NAME_SERVICE_IMPL_SUFFIX = "ServiceImpl";
    private static final String NAME_DAO_SUFFIX = "Dao";

    @Override
    public String getModelType() {
        return MODULE_TYPE;
    }

    @Override
    public String getFileType() {
        return ".java";
    }

    /**
     * Returns a new buffer holding PACKAGE_PATH_PREFIX.module.entity, so getFullClassName can
     * append the table name to it without touching any shared state.
     */
    public StringBuffer getFullPackageName(String module) {
        StringBuffer sb = new StringBuffer();
        sb.append(PACKAGE_PATH_PREFIX).append(".").append(module)
                .append(".").append("entity");
        return sb;
    }

    @Override
    public StringBuffer getFullClassName(String module, String tableName) {
        return getFullPackageName(module).append(".").append(tableName);
    }

    @Override
    public void generate(Connection conn, String outputDir, String module,
            String tableName) {

        StringBuffer serviceSbString = new StringBuffer();

        StringBuffer serviceImplSbString = new StringBuffer();

        // 文件名
        StringBuffer serviceFileName = new StringBuffer();
        StringBuffer serviceImplFileName = new StringBuffer();

        // The interface goes one directory above outputDir, cut at its last slash, while the impl
        // goes into outputDir itself. For outputDir "gen/service/impl" and tableName "SysUser"
        // this gives gen/service/SysUserService.java and gen/service/impl/SysUserServiceImpl.java.
        // An outputDir with no "/" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        serviceFileName.append(outputDir.substring(0, outputDir.lastIndexOf("/"))).append("/")
                .append(tableName).append(NAME_SERVICE_SUFFIX)
                .append(getFileType());

        serviceImplFileName.append(outputDir).append("/")
                .append(tableName).append(NAME_SERVICE_IMPL_SUFFIX)
                .append(getFileType());

        // 生成Service文件
        generateHeadPartDoc(null, serviceSbString, module, tableName);

        FileUtil.writeText(serviceFileName.toString(), serviceSbString.toString());

        LogUtil.debug("成功生成了Service文件:" + serviceFileName.toString());

        // 生成ServiceImpl文件
        generateBodyPartDoc(null, serviceImplSbString, module, tableName);

        FileUtil.writeText(serviceImplFileName.toString(), serviceImplSbString.toString());

        LogUtil.debug("成功生成了ServiceImpl文件:" + serviceImplFileName.toString());

    }

    @Override
    public void generateHeadPartDoc(List<DBColumnEntity> columnEntitylist,
            StringBuffer sb, String module, String tableName) {

        // package 路径
        sb.append("package ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".").append(MODULE_TYPE).append(";")
                .append("\r\n");
        sb.append("\r\n");

        sb.append("import com.solravio.core.dao.BaseService;").append("\r\n");
        sb.append("import ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".")
                .append("entity").append(".")
                .append(tableName).append(";").append("\r\n").append("\r\n");

        // The interface body stays empty; every method comes from BaseService typed to the entity
        // class.
        sb.append("public interface ").append(tableName)
                .append(NAME_SERVICE_SUFFIX).append(" extends BaseService<")
                .append(tableName).append("> {").append("\r\n").append("\r\n");

        sb.append("}");
    }

    @Override
    public void generateBodyPartDoc(List<DBColumnEntity> columnEntitylist,
            StringBuffer sb, String module, String tableName) {

        // package 路径
        sb.append("package ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".").append(MODULE_TYPE).append(".")
                .append(MODULE_TYPE_IMPL).append(";").append("\r\n")
                .append("\r\n");

        sb.append("import javax.annotation.Resource;").append("\r\n").append("\r\n");
        
        sb.append("import org.springframework.stereotype.Service;").append("\r\n");
        sb.append("import org.springframework.transaction.annotation.Transactional;").append("\r\n").append("\r\n");

        sb.append("import com.solravio.core.dao.BaseDao;").append("\r\n");
        sb.append("import com.solravio.core.dao.impl.BaseServiceImpl;").append("\r\n");

        sb.append("import ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".")
                .append(NAME_DAO_SUFFIX.toLowerCase()).append(".")
                .append(tableName).append(NAME_DAO_SUFFIX).append(";")
                .append("\r\n");

        sb.append("import ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".")
                .append("entity").append(".")
                .append(tableName).append(";").append("\r\n");
        sb.append("import ").append(PACKAGE_PATH_PREFIX).append(".")
                .append(module).append(".").append(MODULE_TYPE).append(".")
                .append(tableName).append(NAME_SERVICE_SUFFIX).append(";").append("\r\n").append("\r\n");

        sb.append("@Service").append("\r\n");
        sb.append("@Transactional").append("\r\n");
        // The implements clause wraps onto a new line indented by two tabs, so the generated class
        // header spans two lines.
        sb.append("public class ").append(tableName)
                .append(NAME_SERVICE_IMPL_SUFFIX).append(" extends BaseServiceImpl<")
                .append(tableName).append("> implements").append("\r\n")
                .append("\t").append("\t").append(tableName)
                .append(NAME_SERVICE_SUFFIX).append(" {").append("\r\n");

        // 定义Dao及方法
        StringBuffer daoInstanceSb = new StringBuffer();
        // The field name lowercases the first four characters and keeps the rest, so tableName
        // must have at least four characters or substring throws. For "SysUser", "SysU" becomes
        // "sysu", followed by "ser" and "Dao", giving sysuserDao.
        daoInstanceSb.append(tableName.substring(0, 4).toLowerCase())
                .append(tableName.substring(4)).append(NAME_DAO_SUFFIX);

        // The Dao is injected with @Resource into the field named above, and the generated
        // getBaseDao returns that same field so BaseServiceImpl works through it.
        sb.append("\t").append("@Resource").append("\r\n");
        sb.append("\t").append("private ").append(tableName)
                .append(NAME_DAO_SUFFIX).append(" ").append(daoInstanceSb)
                .append(";").append("\r\n").append("\r\n");
		
		sb.append("\t").append("@Override").append("\r\n");
		sb.append("\t").append("protected BaseDao<").append(tableName).append("> getBaseDao() {").append("\r\n");
        sb.append("\t").append("\t").append("return ").append(daoInstanceSb).append(";").append("\r\n");
        sb.append("\t").append("}").append("\r\n");
        sb.append("\r\n");
        sb.append("}");
    }

    /**
     * Left empty because both generated files are already closed with "}" inside their own doc
     * methods.
     */
    @Override
    public void generateTailPartDoc(StringBuffer sb) {
    }

}
